package app.activityfeed4;

import api.RemoteLookup;
import ci.e_2;
import app.storage2.InteractionsRepository;
import app.activityfeed.AccountAndCollectionService;
import feeddata.Background;
import ni.a_2;
import no.ixbevan.renvoria.android.account.AccountManager;

/**
 * Produces an ActivityFeedController per get() call; its last dependency is the concrete
 * InteractionsRepository, not the InteractionRepository interface.
 */
public final class InteractionControllerProvider_Factory implements e_2 {
    private final a_2 backgroundProvider;
    private final a_2 remoteLookupProvider;
    private final a_2 accountManagerProvider;
    private final a_2 accountAndCollectionServiceProvider;
    private final a_2 interactionsRepositoryProvider;

    public InteractionControllerProvider_Factory(
            a_2 backgroundProvider,
            a_2 remoteLookupProvider,
            a_2 accountManagerProvider,
            a_2 accountAndCollectionServiceProvider,
            a_2 interactionsRepositoryProvider) {
        this.backgroundProvider = backgroundProvider;
        this.remoteLookupProvider = remoteLookupProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.accountAndCollectionServiceProvider = accountAndCollectionServiceProvider;
        this.interactionsRepositoryProvider = interactionsRepositoryProvider;
    }

    @Override
    public ActivityFeedController get() {
        // Providers are resolved in constructor order on every call; a provider bound to the wrong
        // type fails with ClassCastException here.
        return newInstance(
                (Background) backgroundProvider.get(),
                (RemoteLookup) remoteLookupProvider.get(),
                (AccountManager) accountManagerProvider.get(),
                (AccountAndCollectionService) accountAndCollectionServiceProvider.get(),
                (InteractionsRepository) interactionsRepositoryProvider.get());
    }

    /**
     * Five parameters of the same provider type: the compiler cannot catch a reordering, so order
     * must mirror the constructor and the newInstance call.
     */
    public static InteractionControllerProvider_Factory create(
            a_2 backgroundProvider,
            a_2 remoteLookupProvider,
            a_2 accountManagerProvider,
            a_2 accountAndCollectionServiceProvider,
            a_2 interactionsRepositoryProvider) {
        return new InteractionControllerProvider_Factory(
                backgroundProvider,
                remoteLookupProvider,
                accountManagerProvider,
                accountAndCollectionServiceProvider,
                interactionsRepositoryProvider);
    }

    /**
     * Constructs the controller from already-resolved dependencies without going through
     * providers.
     */
    public static ActivityFeedController newInstance(
            Background background,
            RemoteLookup remoteLookup,
            AccountManager accountManager,
            AccountAndCollectionService accountAndCollectionService,
            InteractionsRepository interactionsRepository) {
        return new ActivityFeedController(
                background,
                remoteLookup,
                accountManager,
                accountAndCollectionService,
                interactionsRepository);
    }
}
