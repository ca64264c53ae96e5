/*
 * Builds the service through NetworkModule.createCreatorCatalogService from the values of four
 * providers. The constructor and create only store the module and providers. get() resolves every
 * provider and forwards the values through the static provideReactionService, which stops a null
 * from the module. No built instance is kept, so each get() calls the module once.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.TeltaLinApi;
import javax.inject.Provider;

/**
 * Despite the class name, this factory supplies a TeltaLinApi. Its providers are
 * AuthInterceptor, TokenAuthenticator, HeaderInterceptor and Gson, in that order.
 */
public final class ReactionServiceFactory implements Factory {
    /**
     * These fields are final and set once in the constructor; they are read only by get().
     */
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final Provider arg4Provider;
    private final NetworkModule module;

    /**
     * No provider is read here, so a failing dependency surfaces on the first get() rather than at
     * construction.
     */
    public ReactionServiceFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
        this.arg4Provider = arg4Provider;
    }

    /**
     * Same as calling the constructor; it exists so callers can build the factory through a static
     * method.
     */
    public static ReactionServiceFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        return new ReactionServiceFactory(networkModule, arg1Provider, arg2Provider, arg3Provider, arg4Provider);
    }

    public static TeltaLinApi provideReactionService(NetworkModule networkModule, AuthInterceptor authInterceptor, TokenAuthenticator tokenAuthenticator, HeaderInterceptor headerInterceptor, Gson gson) {
        // A null from createTeltaLinApi fails the not-null check instead of being injected.
        return Preconditions.checkNotNullFromProvides(networkModule.createCreatorCatalogService(authInterceptor, tokenAuthenticator, headerInterceptor, gson));
    }

    @Override
    public TeltaLinApi get() {
        // Arguments are evaluated left to right, so arg1Provider runs first; a provider yielding
        // another type throws ClassCastException at its cast.
        return provideReactionService(this.module, (AuthInterceptor) this.arg1Provider.get(), (TokenAuthenticator) this.arg2Provider.get(), (HeaderInterceptor) this.arg3Provider.get(), (Gson) this.arg4Provider.get());
    }
}
