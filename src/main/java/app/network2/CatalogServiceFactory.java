/*
 * Supplies a GroupApi by passing an AuthInterceptor, TokenAuthenticator, HeaderInterceptor and
 * Gson to NetworkModule.createCreatorService. The four providers are stored at construction and
 * read in that order on each get(), which then calls the static provideCatalogService. Callers
 * that already hold the four values can call that static method directly. A null service from the
 * module raises an exception instead of being injected.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.GroupApi;
import javax.inject.Provider;

public final class CatalogServiceFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final Provider arg4Provider;
    private final NetworkModule module;

    /**
     * Construction only records references and reads no provider, so the dependencies are resolved
     * lazily on the first get().
     */
    public CatalogServiceFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
        this.arg4Provider = arg4Provider;
    }

    public static CatalogServiceFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        return new CatalogServiceFactory(networkModule, arg1Provider, arg2Provider, arg3Provider, arg4Provider);
    }

    public static GroupApi provideCatalogService(NetworkModule networkModule, AuthInterceptor authInterceptor, TokenAuthenticator tokenAuthenticator, HeaderInterceptor headerInterceptor, Gson gson) {
        return Preconditions.checkNotNullFromProvides(networkModule.createCreatorService(authInterceptor, tokenAuthenticator, headerInterceptor, gson));
    }

    @Override
    public GroupApi get() {
        // Java evaluates arguments left to right, so arg1Provider is read first; each raw result
        // is cast, and a provider of the wrong type throws ClassCastException here.
        return provideCatalogService(this.module, (AuthInterceptor) this.arg1Provider.get(), (TokenAuthenticator) this.arg2Provider.get(), (HeaderInterceptor) this.arg3Provider.get(), (Gson) this.arg4Provider.get());
    }
}
