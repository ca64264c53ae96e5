package app.network2;

import ci.e_2;
import ci.g_2;
import com.google.gson.d_2;
import ni.a_2;

import app.network.CommentApi;

/**
 * Builds the CommentApi service; despite the class name, it produces no OAuth repository.
 */
public final class OAuthRepositoryFactory implements e_2 {
    private final NetworkModule module;
    private final a_2 authInterceptorProvider;
    private final a_2 apiHeadersProvider;
    private final a_2 apiConfigProvider;
    private final a_2 gsonProvider;

    public OAuthRepositoryFactory(NetworkModule apiModule, a_2 authInterceptorProvider, a_2 apiHeadersProvider,
                                        a_2 apiConfigProvider, a_2 gsonProvider) {
        this.module = apiModule;
        this.authInterceptorProvider = authInterceptorProvider;
        this.apiHeadersProvider = apiHeadersProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.gsonProvider = gsonProvider;
    }

    public static OAuthRepositoryFactory create(NetworkModule apiModule, a_2 authInterceptorProvider,
                                                  a_2 apiHeadersProvider, a_2 apiConfigProvider,
                                                  a_2 gsonProvider) {
        return new OAuthRepositoryFactory(apiModule, authInterceptorProvider, apiHeadersProvider, apiConfigProvider, gsonProvider);
    }

    public static CommentApi provide(NetworkModule apiModule, AuthInterceptor authInterceptor, TokenAuthenticator apiHeadersInterceptor, HeaderInterceptor apiConfigInterceptor, d_2 gson) {
        // The token authenticator goes in second and the header interceptor third, an order unlike
        // the subscription factory's.
        return (CommentApi) g_2.d(apiModule.createRenvoriaApiService(authInterceptor, apiHeadersInterceptor, apiConfigInterceptor, gson));
    }

    @Override
    public CommentApi get() {
        // apiHeadersProvider supplies the TokenAuthenticator and apiConfigProvider the
        // HeaderInterceptor, matching the parameter order of provide.
        return provide(this.module, (AuthInterceptor) this.authInterceptorProvider.get(), (TokenAuthenticator) this.apiHeadersProvider.get(), (HeaderInterceptor) this.apiConfigProvider.get(), (d_2) this.gsonProvider.get());
    }
}
