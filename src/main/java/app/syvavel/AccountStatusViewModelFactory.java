/*
 * Produces SyvaVelViewModel2 instances from four providers. The repository, status updater,
 * subscription repository and account manager are read from their providers on each get. They are
 * handed to newInstance in the order the view model constructor takes them. The static create and
 * newInstance methods let generated wiring or tests build either the factory or the view model
 * directly.
 */
package app.syvavel;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;

/**
 * Provides a new SyvaVelViewModel2 on every get(); the name refers to account status,
 * not the built type.
 */
public final class AccountStatusViewModelFactory implements Factory<SyvaVelViewModel2> {
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<AccountStatusUpdater> accountStatusUpdaterProvider;
    /**
     * Provides the SyvaVelRepository that goes first into the view model constructor.
     */
    private final Provider<SyvaVelRepository> dependencyProvider;
    private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

    /**
     * Parameter order here matches create and newInstance; keep all three in step if the view
     * model constructor changes.
     */
    public AccountStatusViewModelFactory(Provider<SyvaVelRepository> dependencyProvider, Provider<AccountStatusUpdater> accountStatusUpdaterProvider, Provider<SubscriptionRepository> subscriptionRepositoryProvider, Provider<AccountManager> accountManagerProvider) {
        this.dependencyProvider = dependencyProvider;
        this.accountStatusUpdaterProvider = accountStatusUpdaterProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    public static AccountStatusViewModelFactory create(Provider<SyvaVelRepository> dependencyProvider, Provider<AccountStatusUpdater> accountStatusUpdaterProvider, Provider<SubscriptionRepository> subscriptionRepositoryProvider, Provider<AccountManager> accountManagerProvider) {
        return new AccountStatusViewModelFactory(dependencyProvider, accountStatusUpdaterProvider, subscriptionRepositoryProvider, accountManagerProvider);
    }

    public static SyvaVelViewModel2 newInstance(SyvaVelRepository repository, AccountStatusUpdater accountStatusUpdater, SubscriptionRepository subscriptionRepository, AccountManager accountManager) {
        return new SyvaVelViewModel2(repository, accountStatusUpdater, subscriptionRepository, accountManager);
    }

    @Override // javax.inject.Provider
    public SyvaVelViewModel2 get() {
        // Each call reads all four providers again, so scoping depends on how each provider was
        // bound and not on this factory.
        return newInstance(this.dependencyProvider.get(), this.accountStatusUpdaterProvider.get(), this.subscriptionRepositoryProvider.get(), this.accountManagerProvider.get());
    }
}
