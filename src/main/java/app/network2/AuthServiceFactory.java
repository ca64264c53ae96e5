/*
 * Dagger factory that builds a SubscriptionApi by passing four provider values to
 * NetworkModule.createInAppPurchaseService. get resolves each provider, casts it and calls the
 * static provide. provide can also be called directly with ready instances.
 */
package app.network2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.Gson;
import javax.inject.Provider;

public final class AuthServiceFactory implements Factory {
    private final NetworkModule module;
    /**
     * These providers are raw, so only the casts in get fix their types: apiConfigProvider must
     * yield a HeaderInterceptor and apiHeadersProvider a TokenAuthenticator, or get throws
     * ClassCastException.
     */
    private final Provider authInterceptorProvider;
    private final Provider apiConfigProvider;
    private final Provider apiHeadersProvider;
    private final Provider gsonProvider;

    public AuthServiceFactory(NetworkModule subscriptionApiModule, Provider authInterceptorProvider,
                                 Provider apiConfigProvider, Provider apiHeadersProvider, Provider gsonProvider) {
        this.module = subscriptionApiModule;
        this.authInterceptorProvider = authInterceptorProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.apiHeadersProvider = apiHeadersProvider;
        this.gsonProvider = gsonProvider;
    }

    public static AuthServiceFactory create(NetworkModule subscriptionApiModule, Provider authInterceptorProvider,
                                               Provider apiConfigProvider, Provider apiHeadersProvider, Provider gsonProvider) {
        return new AuthServiceFactory(subscriptionApiModule, authInterceptorProvider, apiConfigProvider, apiHeadersProvider, gsonProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException if createInAppPurchaseService returns
     * null.
     */
    public static SubscriptionApi provide(NetworkModule subscriptionApiModule, AuthInterceptor authInterceptor, HeaderInterceptor headerInterceptor, TokenAuthenticator tokenAuthenticator, Gson gson) {
        // Preconditions.checkNotNullFromProvides is applied to the module result before the cast, so the factory never hands back
        // the raw value unchecked.
        return Preconditions.checkNotNullFromProvides(subscriptionApiModule.createInAppPurchaseService(authInterceptor, headerInterceptor, tokenAuthenticator, gson));
    }

    /**
     * Each call resolves all four providers again and asks the module for a new result; this
     * factory keeps no instance.
     */
    @Override
    public SubscriptionApi get() {
        return provide(this.module, (AuthInterceptor) this.authInterceptorProvider.get(), (HeaderInterceptor) this.apiConfigProvider.get(), (TokenAuthenticator) this.apiHeadersProvider.get(), (Gson) this.gsonProvider.get());
    }
}
