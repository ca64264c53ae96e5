/*
 * Supplies a SkinApi from NetworkModule.createSkinService, using a HeaderInterceptor and a Gson
 * from two providers and no auth components. Each get() reads both providers and calls the module
 * again.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.SkinApi;
import javax.inject.Provider;

public final class GameServiceFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final NetworkModule module;

    public GameServiceFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
    }

    public static GameServiceFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider) {
        return new GameServiceFactory(networkModule, arg1Provider, arg2Provider);
    }

    /**
     * Static form for callers holding both values; a null from the module throws through
     * checkNotNullFromProvides.
     */
    public static SkinApi provideGameService(NetworkModule networkModule, HeaderInterceptor headerInterceptor, Gson gson) {
        return Preconditions.checkNotNullFromProvides(networkModule.createSkinService(headerInterceptor, gson));
    }

    @Override
    public SkinApi get() {
        // The first provider must yield a HeaderInterceptor and the second a Gson, matching the
        // casts.
        return provideGameService(this.module, (HeaderInterceptor) this.arg1Provider.get(), (Gson) this.arg2Provider.get());
    }
}
