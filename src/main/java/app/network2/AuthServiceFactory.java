package app.network2;

import ci.e_2;
import ci.g_2;
import com.google.gson.d_2;
import ni.a_2;

/**
 * Builds the subscription API from the module, wiring the auth interceptor, header interceptor,
 * token authenticator and Gson.
 */
public final class AuthServiceFactory implements e_2 {
    private final NetworkModule module;
    private final a_2 authInterceptorProvider;
    private final a_2 apiConfigProvider;
    private final a_2 apiHeadersProvider;
    private final a_2 gsonProvider;

    public AuthServiceFactory(NetworkModule subscriptionApiModule, a_2 authInterceptorProvider,
                                 a_2 apiConfigProvider, a_2 apiHeadersProvider, a_2 gsonProvider) {
        this.module = subscriptionApiModule;
        this.authInterceptorProvider = authInterceptorProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.apiHeadersProvider = apiHeadersProvider;
        this.gsonProvider = gsonProvider;
    }

    public static AuthServiceFactory create(NetworkModule subscriptionApiModule, a_2 authInterceptorProvider,
                                               a_2 apiConfigProvider, a_2 apiHeadersProvider, a_2 gsonProvider) {
        return new AuthServiceFactory(subscriptionApiModule, authInterceptorProvider, apiConfigProvider, apiHeadersProvider, gsonProvider);
    }

    public static SubscriptionApi provide(NetworkModule subscriptionApiModule, AuthInterceptor authInterceptor, HeaderInterceptor headerInterceptor, TokenAuthenticator tokenAuthenticator, d_2 gson) {
        // g_2.d is applied to the module result before the cast, so the factory never hands back
        // the raw value unchecked.
        return (SubscriptionApi) g_2.d(subscriptionApiModule.createInAppPurchaseService(authInterceptor, headerInterceptor, tokenAuthenticator, gson));
    }

    @Override
    public SubscriptionApi get() {
        // The provider field names do not match their types: apiConfigProvider supplies the
        // HeaderInterceptor and apiHeadersProvider the TokenAuthenticator.
        return provide(this.module, (AuthInterceptor) this.authInterceptorProvider.get(), (HeaderInterceptor) this.apiConfigProvider.get(), (TokenAuthenticator) this.apiHeadersProvider.get(), (d_2) this.gsonProvider.get());
    }
}
