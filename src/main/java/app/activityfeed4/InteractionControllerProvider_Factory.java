/*
 * Builds an ActivityFeedController from five injected providers of a FeedRepo, a RemoteLookup, an
 * AccountManager, an AccountAndCollectionService and an InteractionsRepository. create wraps the
 * providers in a factory. get resolves each provider once per call and passes the results to
 * newInstance, which calls the controller constructor, so every get yields a new controller.
 */
package app.activityfeed4;

import api.RemoteLookup;
import dagger.internal.Factory;
import app.storage2.InteractionsRepository;
import app.activityfeed.AccountAndCollectionService;
import app.activityfeed.FeedRepo;
import javax.inject.Provider;
import no.ixbevan.renvoria.android.account.AccountManager;

public final class InteractionControllerProvider_Factory implements Factory {
    /**
     * Raw Provider fields: get casts what each one yields, so a provider bound to another type
     * fails there with a ClassCastException, not at construction.
     */
    private final Provider backgroundProvider;
    private final Provider remoteLookupProvider;
    private final Provider accountManagerProvider;
    private final Provider accountAndCollectionServiceProvider;
    private final Provider interactionsRepositoryProvider;

    public InteractionControllerProvider_Factory(
            Provider backgroundProvider,
            Provider remoteLookupProvider,
            Provider accountManagerProvider,
            Provider accountAndCollectionServiceProvider,
            Provider interactionsRepositoryProvider) {
        this.backgroundProvider = backgroundProvider;
        this.remoteLookupProvider = remoteLookupProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.accountAndCollectionServiceProvider = accountAndCollectionServiceProvider;
        this.interactionsRepositoryProvider = interactionsRepositoryProvider;
    }

    @Override
    public ActivityFeedController get() {
        // Arguments are resolved left to right in constructor order, and the provider held as
        // backgroundProvider supplies the FeedRepo argument.
        return newInstance(
                (FeedRepo) backgroundProvider.get(),
                (RemoteLookup) remoteLookupProvider.get(),
                (AccountManager) accountManagerProvider.get(),
                (AccountAndCollectionService) accountAndCollectionServiceProvider.get(),
                (InteractionsRepository) interactionsRepositoryProvider.get());
    }

    /**
     * Equivalent to the public constructor: it stores the five providers without calling any of
     * them, so nothing is resolved until get.
     */
    public static InteractionControllerProvider_Factory create(
            Provider backgroundProvider,
            Provider remoteLookupProvider,
            Provider accountManagerProvider,
            Provider accountAndCollectionServiceProvider,
            Provider interactionsRepositoryProvider) {
        return new InteractionControllerProvider_Factory(
                backgroundProvider,
                remoteLookupProvider,
                accountManagerProvider,
                accountAndCollectionServiceProvider,
                interactionsRepositoryProvider);
    }

    /**
     * Builds the controller straight from ready dependencies without touching any provider, and
     * the parameter order must match the ActivityFeedController constructor.
     */
    public static ActivityFeedController newInstance(
            FeedRepo background,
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
