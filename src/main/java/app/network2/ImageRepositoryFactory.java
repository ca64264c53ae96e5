package app.network2;

import ci.e_2;
import ci.g_2;
import com.google.gson.d_2;
import ni.a_2;

import splitter.SplitInterceptor;

import app.network.PinApi;

/**
 * Builds the PinApi service, adding a SplitInterceptor to the usual interceptor and authenticator
 * set.
 */
public final class ImageRepositoryFactory implements e_2 {
    private final NetworkModule module;
    private final a_2 authInterceptorProvider;
    private final a_2 apiConfigProvider;
    private final a_2 apiHeadersProvider;
    private final a_2 contextProvider;
    private final a_2 gsonProvider;

    public ImageRepositoryFactory(NetworkModule pinVerifyApiModule, a_2 authInterceptorProvider, a_2 apiConfigProvider,
                                     a_2 apiHeadersProvider, a_2 contextProvider, a_2 gsonProvider) {
        this.module = pinVerifyApiModule;
        this.authInterceptorProvider = authInterceptorProvider;
        this.apiConfigProvider = apiConfigProvider;
        this.apiHeadersProvider = apiHeadersProvider;
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
    }

    public static ImageRepositoryFactory create(NetworkModule pinVerifyApiModule, a_2 authInterceptorProvider, a_2 apiConfigProvider,
                                                   a_2 apiHeadersProvider, a_2 contextProvider, a_2 gsonProvider) {
        return new ImageRepositoryFactory(pinVerifyApiModule, authInterceptorProvider, apiConfigProvider, apiHeadersProvider, contextProvider, gsonProvider);
    }

    public static PinApi provide(NetworkModule pinVerifyApiModule, AuthInterceptor authInterceptor, HeaderInterceptor requestHeaderInterceptor, TokenAuthenticator tokenAuthenticator, SplitInterceptor splitInterceptor, d_2 gson) {
        // The arguments follow createPinVerifyService's order: header interceptor before token
        // authenticator, then the split interceptor.
        return (PinApi) g_2.d(pinVerifyApiModule.createPinVerifyService(authInterceptor, requestHeaderInterceptor, tokenAuthenticator, splitInterceptor, gson));
    }

    @Override
    public PinApi get() {
        // contextProvider actually supplies the SplitInterceptor, apiConfigProvider the
        // HeaderInterceptor and apiHeadersProvider the TokenAuthenticator. A mismatch would fail
        // the cast at runtime.
        return provide(this.module, (AuthInterceptor) this.authInterceptorProvider.get(), (HeaderInterceptor) this.apiConfigProvider.get(), (TokenAuthenticator) this.apiHeadersProvider.get(), (SplitInterceptor) this.contextProvider.get(), (d_2) this.gsonProvider.get());
    }
}
