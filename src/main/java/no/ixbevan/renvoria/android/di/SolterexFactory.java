/*
 * Produces a SolterexManager from an account manager, an AccountStatusUpdater and a
 * SolterexService. These are resolved from three providers inside get and passed with the stored
 * module to provideSolterexManager. The factory stores only the module and the providers, so each
 * get repeats the lookups and the module call.
 */
package no.ixbevan.renvoria.android.di;

import app.network2.SolterexService;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.solterex.SolterexManager;

public final class SolterexFactory implements dagger.internal.Factory {
    private final ApplicationModule module;
    private final javax.inject.Provider accountProvider;
    private final javax.inject.Provider accountUpdaterProvider;
    private final javax.inject.Provider solterexServiceProvider;

    public SolterexFactory(ApplicationModule module, javax.inject.Provider accountProvider, javax.inject.Provider accountUpdaterProvider, javax.inject.Provider solterexServiceProvider) {
        this.module = module;
        this.accountProvider = accountProvider;
        this.accountUpdaterProvider = accountUpdaterProvider;
        this.solterexServiceProvider = solterexServiceProvider;
    }

    public static SolterexFactory create(ApplicationModule module, javax.inject.Provider accountProvider, javax.inject.Provider accountUpdaterProvider, javax.inject.Provider solterexServiceProvider) {
        return new SolterexFactory(module, accountProvider, accountUpdaterProvider, solterexServiceProvider);
    }

    /**
     * Static path for callers that already hold all three dependencies.
     */
    public static SolterexManager provideSolterexService(ApplicationModule module, AccountManager accountManager, AccountStatusUpdater accountStatusUpdater, SolterexService solterexService) {
        // The module's manager passes through dagger.internal.Preconditions.checkNotNullFromProvides and is cast to SolterexManager.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSolterexManager(accountManager, accountStatusUpdater, solterexService));
    }

    @Override
    public SolterexManager get() {
        // Providers are queried in the order account, updater, service, and each value is cast. A
        // wrong type or a throwing provider stops the call before the module runs.
        return provideSolterexService(this.module, (AccountManager) this.accountProvider.get(), (AccountStatusUpdater) this.accountUpdaterProvider.get(), (SolterexService) this.solterexServiceProvider.get());
    }
}
