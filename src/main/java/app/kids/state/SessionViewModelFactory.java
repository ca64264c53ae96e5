/*
 * Dagger factory for KidsProfileViewModel that holds eight providers. get() pulls one instance
 * from each provider in a fixed order and hands them to newInstance. newInstance passes them
 * unchanged, in the same order, to the view model's constructor, so every get() call builds a new
 * view model. The static create and newInstance let callers build the factory, or the view model
 * directly, without an existing factory.
 */
package app.kids.state;

import dagger.internal.Factory;

import app.collection.UserFamilyManager;

import app.reaction.ReactionSetManager;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

public final class SessionViewModelFactory implements Factory<KidsProfileViewModel> {
    /**
     * Field order mirrors the constructor, create, newInstance and get() argument order, so keep
     * all four in step when adding or removing a dependency.
     */
    private final Provider<UserFamilyManager> contentProvider;
    private final Provider<Analytics> analyticsProvider;
    /**
     * Despite its name, this field supplies the ReactionSetManager, which is the third argument
     * everywhere.
     */
    private final Provider<ReactionSetManager> serviceProvider;
    private final Provider<ReadAloudRepository> readAloudProvider;
    private final Provider<RenvoriaWorkspaceManager> workspaceProvider;
    private final Provider<AccountManager> accountProvider;
    private final Provider<SubscriptionRepository> subscriptionProvider;
    private final Provider<ReactionAssetsRepository> reactionAssetsProvider;

    /**
     * Only stores the providers; nothing is resolved until get() runs.
     */
    public SessionViewModelFactory(Provider<UserFamilyManager> contentProvider, Provider<Analytics> analyticsProvider, Provider<ReactionSetManager> serviceProvider, Provider<ReadAloudRepository> readAloudProvider, Provider<RenvoriaWorkspaceManager> workspaceProvider, Provider<AccountManager> accountProvider, Provider<SubscriptionRepository> subscriptionProvider, Provider<ReactionAssetsRepository> reactionAssetsProvider) {
        this.contentProvider = contentProvider;
        this.analyticsProvider = analyticsProvider;
        this.serviceProvider = serviceProvider;
        this.readAloudProvider = readAloudProvider;
        this.workspaceProvider = workspaceProvider;
        this.accountProvider = accountProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.reactionAssetsProvider = reactionAssetsProvider;
    }

    public static SessionViewModelFactory create(Provider<UserFamilyManager> contentProvider, Provider<Analytics> analyticsProvider, Provider<ReactionSetManager> serviceProvider, Provider<ReadAloudRepository> readAloudProvider, Provider<RenvoriaWorkspaceManager> workspaceProvider, Provider<AccountManager> accountProvider, Provider<SubscriptionRepository> subscriptionProvider, Provider<ReactionAssetsRepository> reactionAssetsProvider) {
        return new SessionViewModelFactory(contentProvider, analyticsProvider, serviceProvider, readAloudProvider, workspaceProvider, accountProvider, subscriptionProvider, reactionAssetsProvider);
    }

    /**
     * Parameter names are shifted against their types; for example, workspaceManager is a
     * ReadAloudRepository and subscriptionProvider is an AccountManager. Arguments bind by
     * position and type, so read the types, not the names.
     */
    public static KidsProfileViewModel newInstance(UserFamilyManager contentManager, Analytics analyticsManager, ReactionSetManager pendingAnalyticsManager, ReadAloudRepository workspaceManager, RenvoriaWorkspaceManager accountManager, AccountManager subscriptionProvider, SubscriptionRepository reactionAssetsProvider, ReactionAssetsRepository readAloudRepository) {
        return new KidsProfileViewModel(contentManager, analyticsManager, pendingAnalyticsManager, workspaceManager, accountManager, subscriptionProvider, reactionAssetsProvider, readAloudRepository);
    }

    @Override
    public KidsProfileViewModel get() {
        // Each provider's get() is called once per view model, in field order, before the view
        // model is constructed.
        return newInstance(contentProvider.get(), analyticsProvider.get(), serviceProvider.get(), readAloudProvider.get(), workspaceProvider.get(), accountProvider.get(), subscriptionProvider.get(), reactionAssetsProvider.get());
    }
}
