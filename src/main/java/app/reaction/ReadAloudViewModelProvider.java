package app.reaction;

import app.collection.AuthSession;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

/**
 * Provider that builds a DailyMissionsViewModel, despite the read-aloud naming.
 */
public final class ReadAloudViewModelProvider implements ci.e_2 {

    private final ni.a_2 accountManagerProvider;

    private final ni.a_2 authSessionProvider;

    private final ni.a_2 readAloudRepositoryProvider;

    private final ni.a_2 subscriptionRepositoryProvider;

    private final ni.a_2 workspaceManagerProvider;

    /**
     * Argument order is auth session, subscriptions, account, read-aloud repository, workspace
     * manager; create and createViewModel use the same order.
     */
    public ReadAloudViewModelProvider(ni.a_2 authSessionProvider, ni.a_2 subscriptionRepositoryProvider, ni.a_2 accountManagerProvider, ni.a_2 readAloudRepositoryProvider, ni.a_2 workspaceManagerProvider) {
        this.authSessionProvider = authSessionProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.readAloudRepositoryProvider = readAloudRepositoryProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
    }

    public static ReadAloudViewModelProvider create(ni.a_2 authSessionProvider, ni.a_2 subscriptionRepositoryProvider, ni.a_2 accountManagerProvider, ni.a_2 readAloudRepositoryProvider, ni.a_2 workspaceManagerProvider) {
        return new ReadAloudViewModelProvider(authSessionProvider, subscriptionRepositoryProvider, accountManagerProvider, readAloudRepositoryProvider, workspaceManagerProvider);
    }

    /**
     * Static so callers can build the view model directly from resolved dependencies.
     */
    public static DailyMissionsViewModel createViewModel(AuthSession authSession, SubscriptionRepository subscriptionRepository, AccountManager accountManager, ReadAloudRepository readAloudRepository, RenvoriaWorkspaceManager workspaceManager) {
        return new DailyMissionsViewModel(authSession, subscriptionRepository, accountManager, readAloudRepository, workspaceManager);
    }

    @Override
    public DailyMissionsViewModel get() {
        // All five providers are resolved on every call, so each call yields a new view model.
        return createViewModel((AuthSession) this.authSessionProvider.get(), (SubscriptionRepository) this.subscriptionRepositoryProvider.get(), (AccountManager) this.accountManagerProvider.get(), (ReadAloudRepository) this.readAloudRepositoryProvider.get(), (RenvoriaWorkspaceManager) this.workspaceManagerProvider.get());
    }
}
