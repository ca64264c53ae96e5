/*
 * Supplies an OrganisationInviteApi built by NetworkModule.createAssetService from four inputs: an
 * AuthInterceptor, TokenAuthenticator, HeaderInterceptor and Gson, taken from providers in that
 * order. The factory stores the module and providers and builds nothing until get(), which
 * resolves all four and delegates to the static provideContentService. A null from the module
 * becomes an exception rather than an injected value.
 */
package app.network2;

import com.google.gson.Gson;
import app.syvavel.OrganisationInviteApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContentServiceFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final Provider arg4Provider;
    private final NetworkModule module;

    /**
     * Only references are stored here; reading the providers is deferred to get().
     */
    public ContentServiceFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
        this.arg4Provider = arg4Provider;
    }

    public static ContentServiceFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        return new ContentServiceFactory(networkModule, arg1Provider, arg2Provider, arg3Provider, arg4Provider);
    }

    public static OrganisationInviteApi provideContentService(NetworkModule networkModule, AuthInterceptor authInterceptor, TokenAuthenticator tokenAuthenticator, HeaderInterceptor headerInterceptor, Gson gson) {
        // checkNotNullFromProvides throws a NullPointerException if createAssetService returns
        // null.
        return Preconditions.checkNotNullFromProvides(networkModule.createAssetService(authInterceptor, tokenAuthenticator, headerInterceptor, gson));
    }

    @Override
    public OrganisationInviteApi get() {
        // Each call reads all four providers afresh, so the module runs once per get(); this
        // factory keeps no result.
        return provideContentService(this.module, (AuthInterceptor) this.arg1Provider.get(), (TokenAuthenticator) this.arg2Provider.get(), (HeaderInterceptor) this.arg3Provider.get(), (Gson) this.arg4Provider.get());
    }
}
