/*
 * Dagger factory that builds a CommentApi through NetworkModule.createRenvoriaApiService from an
 * AuthInterceptor, a TokenAuthenticator, a HeaderInterceptor and a Gson. get resolves and casts
 * the four providers and forwards them to the static provide in that order.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.Gson;
import javax.inject.Provider;

import app.network.CommentApi;

public final class OAuthRepositoryFactory implements Factory {
    private final NetworkModule module;
    private final Provider authInterceptorProvider;
    /**
     * These providers are raw and typed only by the casts in get: apiHeadersProvider must yield a
     * TokenAuthenticator and apiConfigProvider a HeaderInterceptor, otherwise get throws
     * ClassCastException.
     */
    private final Provider apiHeadersProvider;
    private final Provider apiConfigProvider;
    private final Provider gsonProvider;

    public OAuthRepositoryFactory(NetworkModule apiModule, Provider authInterceptorProvider, Provider apiHeadersProvider,
                                        Provider apiConfigProvider, Provider gsonProvider) {
        this.module = apiModule;
        this.authInterceptorProvider = authInterceptorProvider;
        this.apiHeadersProvider = apiHeadersProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.gsonProvider = gsonProvider;
    }

    public static OAuthRepositoryFactory create(NetworkModule apiModule, Provider authInterceptorProvider,
                                                  Provider apiHeadersProvider, Provider apiConfigProvider,
                                                  Provider gsonProvider) {
        return new OAuthRepositoryFactory(apiModule, authInterceptorProvider, apiHeadersProvider, apiConfigProvider, gsonProvider);
    }

    /**
     * A null module result makes checkNotNullFromProvides throw a NullPointerException rather than
     * return it.
     */
    public static CommentApi provide(NetworkModule apiModule, AuthInterceptor authInterceptor, TokenAuthenticator apiHeadersInterceptor, HeaderInterceptor apiConfigInterceptor, Gson gson) {
        return Preconditions.checkNotNullFromProvides(apiModule.createRenvoriaApiService(authInterceptor, apiHeadersInterceptor, apiConfigInterceptor, gson));
    }

    /**
     * No instance is kept, so each call builds through the module again.
     */
    @Override
    public CommentApi get() {
        return provide(this.module, (AuthInterceptor) this.authInterceptorProvider.get(), (TokenAuthenticator) this.apiHeadersProvider.get(), (HeaderInterceptor) this.apiConfigProvider.get(), (Gson) this.gsonProvider.get());
    }
}
