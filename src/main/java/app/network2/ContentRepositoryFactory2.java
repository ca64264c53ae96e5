/*
 * Dagger factory for ContentRepository, built by NetworkModule.createCachedCreatorService from an
 * AuthInterceptor, a TokenAuthenticator, a HeaderInterceptor and a Gson. get resolves the four
 * providers, casts each one and forwards them to the static provide.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.Gson;
import javax.inject.Provider;

public final class ContentRepositoryFactory2 implements Factory {
    private final NetworkModule module;
    private final Provider authInterceptorProvider;
    /**
     * These providers are raw and typed only by the casts in get, so apiHeadersProvider must yield
     * a TokenAuthenticator and apiConfigProvider a HeaderInterceptor.
     */
    private final Provider apiHeadersProvider;
    private final Provider apiConfigProvider;
    private final Provider gsonProvider;

    public ContentRepositoryFactory2(NetworkModule cachedCreatorModule, Provider authInterceptorProvider,
                                        Provider apiHeadersProvider, Provider apiConfigProvider, Provider gsonProvider) {
        this.module = cachedCreatorModule;
        this.authInterceptorProvider = authInterceptorProvider;
        this.apiHeadersProvider = apiHeadersProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.gsonProvider = gsonProvider;
    }

    public static ContentRepositoryFactory2 create(NetworkModule cachedCreatorModule, Provider authInterceptorProvider, Provider apiHeadersProvider,
                                                      Provider apiConfigProvider, Provider gsonProvider) {
        return new ContentRepositoryFactory2(cachedCreatorModule, authInterceptorProvider, apiHeadersProvider, apiConfigProvider, gsonProvider);
    }

    /**
     * Unlike AuthServiceFactory.provide, this method takes the TokenAuthenticator before the
     * HeaderInterceptor; a null module result makes checkNotNullFromProvides throw.
     */
    public static ContentRepository provide(NetworkModule cachedCreatorModule, AuthInterceptor authInterceptor, TokenAuthenticator tokenAuthenticator, HeaderInterceptor headerInterceptor, Gson gson) {
        // The result passes through Preconditions.checkNotNullFromProvides before being cast to ContentRepository.
        return Preconditions.checkNotNullFromProvides(cachedCreatorModule.createCachedCreatorService(authInterceptor, tokenAuthenticator, headerInterceptor, gson));
    }

    /**
     * Every call resolves the providers afresh and rebuilds through the module, so nothing is
     * cached here.
     */
    @Override
    public ContentRepository get() {
        return provide(this.module, (AuthInterceptor) this.authInterceptorProvider.get(), (TokenAuthenticator) this.apiHeadersProvider.get(), (HeaderInterceptor) this.apiConfigProvider.get(), (Gson) this.gsonProvider.get());
    }
}
