/*
 * Dagger factory for StudentPassViewModel2, built from five dependencies: AccountManager,
 * Analytics, UserFamilyManager, ReactionSetManager and RenvoriaEditor. On each call, get()
 * resolves one instance from every provider and passes them to newInstance, which calls the
 * constructor directly. Nothing is cached, so every call yields a new view model.
 */
package studentpass;

import app.collection.UserFamilyManager;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

import app.creator.RenvoriaEditor;
import app.reaction.ReactionSetManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountViewModelFactory implements Factory<StudentPassViewModel2> {
    /**
     * The fields are declared, assigned, resolved and passed in one fixed order that matches the
     * constructor's parameter order.
     */
    private final Provider<AccountManager> managerProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<UserFamilyManager> repositoryProvider;
    private final Provider<ReactionSetManager> configProvider;
    private final Provider<RenvoriaEditor> resourceProvider;

    public AccountViewModelFactory(
        final Provider<AccountManager> managerProvider,
        final Provider<Analytics> analyticsProvider,
        final Provider<UserFamilyManager> repositoryProvider,
        final Provider<ReactionSetManager> configProvider,
        final Provider<RenvoriaEditor> resourceProvider
    ) {
        this.managerProvider = managerProvider;
        this.analyticsProvider = analyticsProvider;
        this.repositoryProvider = repositoryProvider;
        this.configProvider = configProvider;
        this.resourceProvider = resourceProvider;
    }

    /**
     * Static equivalent of the constructor; it only wraps the five providers and resolves none of
     * them.
     */
    public static AccountViewModelFactory create(
        final Provider<AccountManager> managerProvider,
        final Provider<Analytics> analyticsProvider,
        final Provider<UserFamilyManager> repositoryProvider,
        final Provider<ReactionSetManager> configProvider,
        final Provider<RenvoriaEditor> resourceProvider
    ) {
        return new AccountViewModelFactory(managerProvider, analyticsProvider, repositoryProvider, configProvider, resourceProvider);
    }

    /**
     * Lets a caller that already holds all five dependencies build the view model without
     * providers. The arguments pass straight through in the constructor's order.
     */
    public static StudentPassViewModel2 newInstance(
        AccountManager schedulers,
        Analytics summaryTracker,
        UserFamilyManager repository,
        ReactionSetManager config,
        RenvoriaEditor resources
    ) {
        return new StudentPassViewModel2(schedulers, summaryTracker, repository, config, resources);
    }

    @Override
    public StudentPassViewModel2 get() {
        // Each provider is queried exactly once per call, in the same order as newInstance's
        // parameters.
        return newInstance(
                managerProvider.get(),
                analyticsProvider.get(),
                repositoryProvider.get(),
                configProvider.get(),
                resourceProvider.get()
        );
    }
}
