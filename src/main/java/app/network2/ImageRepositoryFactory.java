/*
 * Dagger factory that builds a PinApi through NetworkModule.createPinVerifyService. It passes a
 * SplitInterceptor along with the AuthInterceptor, HeaderInterceptor, TokenAuthenticator and Gson
 * that the other factories use. get resolves the five providers, casts them and calls the static
 * provide.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.Gson;
import javax.inject.Provider;

import splitter.SplitInterceptor;

import app.network.PinApi;

public final class ImageRepositoryFactory implements Factory {
    private final NetworkModule module;
    private final Provider authInterceptorProvider;
    private final Provider apiConfigProvider;
    private final Provider apiHeadersProvider;
    /**
     * contextProvider is cast to SplitInterceptor in get, so it must supply one. Likewise
     * apiConfigProvider must supply a HeaderInterceptor and apiHeadersProvider a
     * TokenAuthenticator, or get throws ClassCastException.
     */
    private final Provider contextProvider;
    private final Provider gsonProvider;

    public ImageRepositoryFactory(NetworkModule pinVerifyApiModule, Provider authInterceptorProvider, Provider apiConfigProvider,
                                     Provider apiHeadersProvider, Provider contextProvider, Provider gsonProvider) {
        this.module = pinVerifyApiModule;
        this.authInterceptorProvider = authInterceptorProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.apiHeadersProvider = apiHeadersProvider;
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
    }

    public static ImageRepositoryFactory create(NetworkModule pinVerifyApiModule, Provider authInterceptorProvider, Provider apiConfigProvider,
                                                   Provider apiHeadersProvider, Provider contextProvider, Provider gsonProvider) {
        return new ImageRepositoryFactory(pinVerifyApiModule, authInterceptorProvider, apiConfigProvider, apiHeadersProvider, contextProvider, gsonProvider);
    }

    /**
     * The arguments go to createPinVerifyService one to one and in the same order;
     * checkNotNullFromProvides throws a NullPointerException if the module returns null.
     */
    public static PinApi provide(NetworkModule pinVerifyApiModule, AuthInterceptor authInterceptor, HeaderInterceptor requestHeaderInterceptor, TokenAuthenticator tokenAuthenticator, SplitInterceptor splitInterceptor, Gson gson) {
        return Preconditions.checkNotNullFromProvides(pinVerifyApiModule.createPinVerifyService(authInterceptor, requestHeaderInterceptor, tokenAuthenticator, splitInterceptor, gson));
    }

    /**
     * Each call resolves all five providers again and asks the module for a new PinApi; this
     * factory keeps no instance.
     */
    @Override
    public PinApi get() {
        return provide(this.module, (AuthInterceptor) this.authInterceptorProvider.get(), (HeaderInterceptor) this.apiConfigProvider.get(), (TokenAuthenticator) this.apiHeadersProvider.get(), (SplitInterceptor) this.contextProvider.get(), (Gson) this.gsonProvider.get());
    }
}
