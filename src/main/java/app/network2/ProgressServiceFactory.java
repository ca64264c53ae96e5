/*
 * Builds the service through NetworkModule.createGameRewardService from the values of four
 * providers. The constructor and create store references only. Each get() reads every provider and
 * calls the static provideProgressService, so a new module call happens per request. This factory
 * holds no cached result.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.ElveNixApi;
import javax.inject.Provider;

/**
 * Supplies a ElveNixApi. The providers are AuthInterceptor, TokenAuthenticator,
 * HeaderInterceptor and Gson, in that order.
 */
public final class ProgressServiceFactory implements Factory {
    /**
     * arg1Provider to arg4Provider are read only inside get(), never at construction.
     */
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final Provider arg4Provider;
    private final NetworkModule module;

    /**
     * Storing references without reading them lets dependency lookup stay lazy until the first
     * get().
     */
    public ProgressServiceFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
        this.arg4Provider = arg4Provider;
    }

    public static ProgressServiceFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        return new ProgressServiceFactory(networkModule, arg1Provider, arg2Provider, arg3Provider, arg4Provider);
    }

    public static ElveNixApi provideProgressService(NetworkModule networkModule, AuthInterceptor authInterceptor, TokenAuthenticator tokenAuthenticator, HeaderInterceptor headerInterceptor, Gson gson) {
        // A null from createElveNixApi fails the not-null check here.
        return Preconditions.checkNotNullFromProvides(networkModule.createGameRewardService(authInterceptor, tokenAuthenticator, headerInterceptor, gson));
    }

    @Override
    public ElveNixApi get() {
        // Arguments are evaluated left to right, so the providers are read in order 1 to 4; a
        // value of another type throws ClassCastException at its cast before the module is called.
        return provideProgressService(this.module, (AuthInterceptor) this.arg1Provider.get(), (TokenAuthenticator) this.arg2Provider.get(), (HeaderInterceptor) this.arg3Provider.get(), (Gson) this.arg4Provider.get());
    }
}
