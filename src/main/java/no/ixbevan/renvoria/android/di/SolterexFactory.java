package no.ixbevan.renvoria.android.di;

import app.network2.SolterexService;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.solterex.SolterexManager;

/**
 * Three providers are held; every get() resolves account, status updater and service, then asks
 * the module for a manager.
 */
public final class SolterexFactory implements ci.e_2 {
    private final ApplicationModule module;
    private final ni.a_2 accountProvider;
    private final ni.a_2 accountUpdaterProvider;
    private final ni.a_2 solterexServiceProvider;

    /**
     * Providers are untyped, so the argument order must match the casts in get(), or it fails at
     * runtime.
     */
    public SolterexFactory(ApplicationModule module, ni.a_2 accountProvider, ni.a_2 accountUpdaterProvider, ni.a_2 solterexServiceProvider) {
        this.module = module;
        this.accountProvider = accountProvider;
        this.accountUpdaterProvider = accountUpdaterProvider;
        this.solterexServiceProvider = solterexServiceProvider;
    }

    public static SolterexFactory create(ApplicationModule module, ni.a_2 accountProvider, ni.a_2 accountUpdaterProvider, ni.a_2 solterexServiceProvider) {
        return new SolterexFactory(module, accountProvider, accountUpdaterProvider, solterexServiceProvider);
    }

    public static SolterexManager provideSolterexService(ApplicationModule module, AccountManager accountManager, AccountStatusUpdater accountStatusUpdater, SolterexService solterexService) {
        // The module's manager passes through ci.g_2.d and is cast to SolterexManager.
        return (SolterexManager) ci.g_2.d(module.provideSolterexManager(accountManager, accountStatusUpdater, solterexService));
    }

    @Override
    public SolterexManager get() {
        // Resolution is eager and in argument order; the first provider to throw aborts the build.
        return provideSolterexService(this.module, (AccountManager) this.accountProvider.get(), (AccountStatusUpdater) this.accountUpdaterProvider.get(), (SolterexService) this.solterexServiceProvider.get());
    }
}
