/*
 * Supplies a ReadAloudService from NetworkModule.createAudioService, fed by four providers. Unlike
 * several factories beside it, the second provider must yield a HeaderInterceptor and the third a
 * TokenAuthenticator, matching the module's parameter order. get() resolves them and forwards them
 * through the static provideConfigurationService, and a null result is rejected.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import readaloud.cache.ReadAloudService;

public final class ConfigurationServiceFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final Provider arg4Provider;
    private final NetworkModule module;

    public ConfigurationServiceFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
        this.arg4Provider = arg4Provider;
    }

    public static ConfigurationServiceFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        return new ConfigurationServiceFactory(networkModule, arg1Provider, arg2Provider, arg3Provider, arg4Provider);
    }

    /**
     * The parameter order here is auth, header, token, Gson, and it is passed unchanged to
     * createAudioService; checkNotNullFromProvides throws if the module returns null.
     */
    public static ReadAloudService provideConfigurationService(NetworkModule networkModule, AuthInterceptor authInterceptor, HeaderInterceptor headerInterceptor, TokenAuthenticator tokenAuthenticator, Gson gson) {
        return Preconditions.checkNotNullFromProvides(networkModule.createAudioService(authInterceptor, headerInterceptor, tokenAuthenticator, gson));
    }

    @Override
    public ReadAloudService get() {
        // Swapping arg2Provider and arg3Provider when wiring this factory makes the first of these
        // casts throw ClassCastException on the first get().
        return provideConfigurationService(this.module, (AuthInterceptor) this.arg1Provider.get(), (HeaderInterceptor) this.arg2Provider.get(), (TokenAuthenticator) this.arg3Provider.get(), (Gson) this.arg4Provider.get());
    }
}
