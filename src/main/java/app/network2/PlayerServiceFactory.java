/*
 * Supplies a FontApi from NetworkModule.createMediaLinkService, passing an AuthInterceptor,
 * HeaderInterceptor and Gson from three providers and no TokenAuthenticator. Each get() resolves
 * the providers and delegates to the static providePlayerService, which throws if the module
 * returns null. This class keeps no built instance.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.FontApi;
import javax.inject.Provider;

public final class PlayerServiceFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final NetworkModule module;

    public PlayerServiceFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
    }

    public static PlayerServiceFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider) {
        return new PlayerServiceFactory(networkModule, arg1Provider, arg2Provider, arg3Provider);
    }

    /**
     * Static form for callers that already hold the three values; a null service fails the
     * not-null check.
     */
    public static FontApi providePlayerService(NetworkModule networkModule, AuthInterceptor authInterceptor, HeaderInterceptor headerInterceptor, Gson gson) {
        return Preconditions.checkNotNullFromProvides(networkModule.createMediaLinkService(authInterceptor, headerInterceptor, gson));
    }

    @Override
    public FontApi get() {
        // arg1Provider must yield an AuthInterceptor, arg2Provider a HeaderInterceptor and
        // arg3Provider a Gson, or a cast fails.
        return providePlayerService(this.module, (AuthInterceptor) this.arg1Provider.get(), (HeaderInterceptor) this.arg2Provider.get(), (Gson) this.arg3Provider.get());
    }
}
