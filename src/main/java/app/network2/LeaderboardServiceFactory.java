/*
 * Supplies a GameCharacterApi from NetworkModule.createGameRewardApi, given an AuthInterceptor,
 * TokenAuthenticator, HeaderInterceptor and Gson from four providers in that order. The factory
 * holds no built service; each get() resolves all four providers and routes them through the
 * static provideLeaderboardService. A null from the module becomes an exception rather than an
 * injected value.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.GameCharacterApi;
import javax.inject.Provider;

public final class LeaderboardServiceFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final Provider arg4Provider;
    private final NetworkModule module;

    /**
     * Only references are kept; no provider is read until get().
     */
    public LeaderboardServiceFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
        this.arg4Provider = arg4Provider;
    }

    public static LeaderboardServiceFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        return new LeaderboardServiceFactory(networkModule, arg1Provider, arg2Provider, arg3Provider, arg4Provider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException if createGameRewardApi returns null.
     */
    public static GameCharacterApi provideLeaderboardService(NetworkModule networkModule, AuthInterceptor authInterceptor, TokenAuthenticator tokenAuthenticator, HeaderInterceptor headerInterceptor, Gson gson) {
        return Preconditions.checkNotNullFromProvides(networkModule.createGameRewardApi(authInterceptor, tokenAuthenticator, headerInterceptor, gson));
    }

    @Override
    public GameCharacterApi get() {
        // Providers are read in order 1 to 4 on each call; a wrong provider type throws
        // ClassCastException at its cast.
        return provideLeaderboardService(this.module, (AuthInterceptor) this.arg1Provider.get(), (TokenAuthenticator) this.arg2Provider.get(), (HeaderInterceptor) this.arg3Provider.get(), (Gson) this.arg4Provider.get());
    }
}
