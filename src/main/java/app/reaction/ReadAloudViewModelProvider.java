/*
 * Dagger factory that builds a new DailyMissionsViewModel from five collaborators, each pulled
 * from its own injected provider: a DailyMissionsManager held under the name authSessionProvider,
 * a SubscriptionRepository, an AccountManager, a ReadAloudRepository and a
 * RenvoriaWorkspaceManager. Each get() call reads all five providers in that order and forwards
 * the results to the static createViewModel, which can also be used on its own.
 */
package app.reaction;

import app.collection.DailyMissionsManager;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

public final class ReadAloudViewModelProvider implements dagger.internal.Factory {

    private final javax.inject.Provider accountManagerProvider;

    /**
     * Whatever this provider returns is cast to DailyMissionsManager in get(), so it must supply
     * that type despite the field's name.
     */
    private final javax.inject.Provider authSessionProvider;

    private final javax.inject.Provider readAloudRepositoryProvider;

    private final javax.inject.Provider subscriptionRepositoryProvider;

    private final javax.inject.Provider workspaceManagerProvider;

    /**
     * Parameter order fixes which provider lands in which field; because the providers are raw, a
     * misordered call compiles and only fails at the matching cast in get().
     */
    public ReadAloudViewModelProvider(javax.inject.Provider authSessionProvider, javax.inject.Provider subscriptionRepositoryProvider, javax.inject.Provider accountManagerProvider, javax.inject.Provider readAloudRepositoryProvider, javax.inject.Provider workspaceManagerProvider) {
        this.authSessionProvider = authSessionProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.readAloudRepositoryProvider = readAloudRepositoryProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
    }

    public static ReadAloudViewModelProvider create(javax.inject.Provider authSessionProvider, javax.inject.Provider subscriptionRepositoryProvider, javax.inject.Provider accountManagerProvider, javax.inject.Provider readAloudRepositoryProvider, javax.inject.Provider workspaceManagerProvider) {
        return new ReadAloudViewModelProvider(authSessionProvider, subscriptionRepositoryProvider, accountManagerProvider, readAloudRepositoryProvider, workspaceManagerProvider);
    }

    public static DailyMissionsViewModel createViewModel(DailyMissionsManager authSession, SubscriptionRepository subscriptionRepository, AccountManager accountManager, ReadAloudRepository readAloudRepository, RenvoriaWorkspaceManager workspaceManager) {
        return new DailyMissionsViewModel(authSession, subscriptionRepository, accountManager, readAloudRepository, workspaceManager);
    }

    @Override
    public DailyMissionsViewModel get() {
        // Java evaluates arguments left to right, so the providers are queried in constructor
        // order before the view model is built.
        return createViewModel((DailyMissionsManager) this.authSessionProvider.get(), (SubscriptionRepository) this.subscriptionRepositoryProvider.get(), (AccountManager) this.accountManagerProvider.get(), (ReadAloudRepository) this.readAloudRepositoryProvider.get(), (RenvoriaWorkspaceManager) this.workspaceManagerProvider.get());
    }
}
