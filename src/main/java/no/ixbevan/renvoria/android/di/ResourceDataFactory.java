package no.ixbevan.renvoria.android.di;

import android.content.res.Resources;
import app.network2.RenvoriaApi;
import no.ixbevan.renvoria.android.account.AccountManager;
import auth.AccountAuthenticator;
import no.ixbevan.renvoria.android.data.RenvoriaDraftRepository;

/**
 * Four providers are held; each get() resolves the API, account, authenticator and resources
 * before building the repository.
 */
public final class ResourceDataFactory implements ci.e_2 {
    private final ApplicationModule module;
    private final ni.a_2 renvoriaApiProvider;
    private final ni.a_2 accountProvider;
    private final ni.a_2 authenticatorProvider;
    private final ni.a_2 resourcesProvider;

    /**
     * Providers are untyped, so the order here must match the casts in get(); a swap compiles but
     * throws ClassCastException later.
     */
    public ResourceDataFactory(ApplicationModule module, ni.a_2 renvoriaApiProvider, ni.a_2 accountProvider, ni.a_2 authenticatorProvider, ni.a_2 resourcesProvider) {
        this.module = module;
        this.renvoriaApiProvider = renvoriaApiProvider;
        this.accountProvider = accountProvider;
        this.authenticatorProvider = authenticatorProvider;
        this.resourcesProvider = resourcesProvider;
    }

    public static ResourceDataFactory create(ApplicationModule module, ni.a_2 renvoriaApiProvider, ni.a_2 accountProvider, ni.a_2 authenticatorProvider, ni.a_2 resourcesProvider) {
        return new ResourceDataFactory(module, renvoriaApiProvider, accountProvider, authenticatorProvider, resourcesProvider);
    }

    public static RenvoriaDraftRepository provideResourceData(ApplicationModule module, RenvoriaApi renvoriaApi, AccountManager accountManager, AccountAuthenticator accountAuthenticator, Resources resources) {
        // The module's remote draft repository passes through ci.g_2.d before the cast to
        // RenvoriaDraftRepository.
        return (RenvoriaDraftRepository) ci.g_2.d(module.provideRemoteDraftRepository(renvoriaApi, accountManager, accountAuthenticator, resources));
    }

    @Override
    public RenvoriaDraftRepository get() {
        // Each call resolves all four providers afresh, in argument order; an exception from one
        // stops the rest.
        return provideResourceData(this.module, (RenvoriaApi) this.renvoriaApiProvider.get(), (AccountManager) this.accountProvider.get(), (AccountAuthenticator) this.authenticatorProvider.get(), (Resources) this.resourcesProvider.get());
    }
}
