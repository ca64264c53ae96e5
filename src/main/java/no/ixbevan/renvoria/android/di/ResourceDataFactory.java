/*
 * Builds a RenvoriaDraftRepository by passing a RenvoriaApi, an account manager, an account
 * authenticator and android Resources to the module's provideRemoteDraftRepository. Each of the
 * four is held behind a provider and read only inside get, so the factory can be created before
 * any of them exist. Each get repeats the lookups and the module call.
 */
package no.ixbevan.renvoria.android.di;

import android.content.res.Resources;
import app.network2.RenvoriaApi;
import no.ixbevan.renvoria.android.account.AccountManager;
import auth.AccountAuthenticator;
import no.ixbevan.renvoria.android.data.RenvoriaDraftRepository;

public final class ResourceDataFactory implements dagger.internal.Factory {
    private final ApplicationModule module;
    private final javax.inject.Provider renvoriaApiProvider;
    private final javax.inject.Provider accountProvider;
    private final javax.inject.Provider authenticatorProvider;
    private final javax.inject.Provider resourcesProvider;

    /**
     * The four provider parameters share the raw Provider type, so passing them in the wrong order
     * compiles and fails only when get casts the values.
     */
    public ResourceDataFactory(ApplicationModule module, javax.inject.Provider renvoriaApiProvider, javax.inject.Provider accountProvider, javax.inject.Provider authenticatorProvider, javax.inject.Provider resourcesProvider) {
        this.module = module;
        this.renvoriaApiProvider = renvoriaApiProvider;
        this.accountProvider = accountProvider;
        this.authenticatorProvider = authenticatorProvider;
        this.resourcesProvider = resourcesProvider;
    }

    public static ResourceDataFactory create(ApplicationModule module, javax.inject.Provider renvoriaApiProvider, javax.inject.Provider accountProvider, javax.inject.Provider authenticatorProvider, javax.inject.Provider resourcesProvider) {
        return new ResourceDataFactory(module, renvoriaApiProvider, accountProvider, authenticatorProvider, resourcesProvider);
    }

    public static RenvoriaDraftRepository provideResourceData(ApplicationModule module, RenvoriaApi renvoriaApi, AccountManager accountManager, AccountAuthenticator accountAuthenticator, Resources resources) {
        // The module's remote draft repository passes through dagger.internal.Preconditions.checkNotNullFromProvides before the cast to
        // RenvoriaDraftRepository.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRemoteDraftRepository(renvoriaApi, accountManager, accountAuthenticator, resources));
    }

    @Override
    public RenvoriaDraftRepository get() {
        // Lookups run in parameter order, from the API provider to the resources provider, and
        // each value is cast before the module is reached.
        return provideResourceData(this.module, (RenvoriaApi) this.renvoriaApiProvider.get(), (AccountManager) this.accountProvider.get(), (AccountAuthenticator) this.authenticatorProvider.get(), (Resources) this.resourcesProvider.get());
    }
}
