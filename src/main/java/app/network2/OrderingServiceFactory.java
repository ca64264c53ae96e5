/*
 * Resolves four providers and hands their values to NetworkModule.createCreatorSettingsService to
 * build the service. The static create and the constructor only store references. get() reads
 * every provider on each call and routes through the static provideOrderingService, which throws
 * if the module returns null. No instance is cached here.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.RenvoriaListApi;
import javax.inject.Provider;

/**
 * Supplies a RenvoriaListApi. The providers are AuthInterceptor, TokenAuthenticator, HeaderInterceptor
 * and Gson, in that order.
 */
public final class OrderingServiceFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final Provider arg4Provider;
    private final NetworkModule module;

    /**
     * Reads no provider, so a provider that fails only fails later, on the first get().
     */
    public OrderingServiceFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
        this.arg4Provider = arg4Provider;
    }

    public static OrderingServiceFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        return new OrderingServiceFactory(networkModule, arg1Provider, arg2Provider, arg3Provider, arg4Provider);
    }

    /**
     * checkNotNullFromProvides turns a null from createCreatorSettingsService into a
     * NullPointerException instead of an injected null.
     */
    public static RenvoriaListApi provideOrderingService(NetworkModule networkModule, AuthInterceptor authInterceptor, TokenAuthenticator tokenAuthenticator, HeaderInterceptor headerInterceptor, Gson gson) {
        return Preconditions.checkNotNullFromProvides(networkModule.createCreatorSettingsService(authInterceptor, tokenAuthenticator, headerInterceptor, gson));
    }

    @Override
    public RenvoriaListApi get() {
        // Arguments are evaluated left to right, so arg1Provider runs first; a provider yielding
        // another type throws ClassCastException at its cast.
        return provideOrderingService(this.module, (AuthInterceptor) this.arg1Provider.get(), (TokenAuthenticator) this.arg2Provider.get(), (HeaderInterceptor) this.arg3Provider.get(), (Gson) this.arg4Provider.get());
    }
}
