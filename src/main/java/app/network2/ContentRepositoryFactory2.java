package app.network2;

import ci.e_2;
import ci.g_2;
import com.google.gson.d_2;
import ni.a_2;

/**
 * Builds the ContentRepository through the module's cached creator service.
 */
public final class ContentRepositoryFactory2 implements e_2 {
    private final NetworkModule module;
    private final a_2 authInterceptorProvider;
    private final a_2 apiHeadersProvider;
    private final a_2 apiConfigProvider;
    private final a_2 gsonProvider;

    public ContentRepositoryFactory2(NetworkModule cachedCreatorModule, a_2 authInterceptorProvider,
                                        a_2 apiHeadersProvider, a_2 apiConfigProvider, a_2 gsonProvider) {
        this.module = cachedCreatorModule;
        this.authInterceptorProvider = authInterceptorProvider;
        this.apiHeadersProvider = apiHeadersProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.gsonProvider = gsonProvider;
    }

    public static ContentRepositoryFactory2 create(NetworkModule cachedCreatorModule, a_2 authInterceptorProvider, a_2 apiHeadersProvider,
                                                      a_2 apiConfigProvider, a_2 gsonProvider) {
        return new ContentRepositoryFactory2(cachedCreatorModule, authInterceptorProvider, apiHeadersProvider, apiConfigProvider, gsonProvider);
    }

    public static ContentRepository provide(NetworkModule cachedCreatorModule, AuthInterceptor authInterceptor, TokenAuthenticator tokenAuthenticator, HeaderInterceptor headerInterceptor, d_2 gson) {
        // The result passes through g_2.d before being cast to ContentRepository.
        return (ContentRepository) g_2.d(cachedCreatorModule.createCachedCreatorService(authInterceptor, tokenAuthenticator, headerInterceptor, gson));
    }

    @Override
    public ContentRepository get() {
        // As with the other factories, each get fetches every dependency from its provider again
        // instead of caching it here.
        return provide(this.module, (AuthInterceptor) this.authInterceptorProvider.get(), (TokenAuthenticator) this.apiHeadersProvider.get(), (HeaderInterceptor) this.apiConfigProvider.get(), (d_2) this.gsonProvider.get());
    }
}
