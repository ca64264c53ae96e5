/*
 * Dagger factory that builds Renvoria360ProTestDriveManager from an AccountManager and a
 * SubscriptionRepository. It keeps both providers from construction onward. Each get() asks both
 * providers for a value and passes them to newInstance, so every call creates a new manager.
 */
package no.ixbevan.renvoria.android.account.billing.testdrive.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;

public final class Renvoria360ProTestDriveManager_Factory implements Factory<Renvoria360ProTestDriveManager> {
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

    public Renvoria360ProTestDriveManager_Factory(Provider<AccountManager> provider, Provider<SubscriptionRepository> provider2) {
        this.accountManagerProvider = provider;
        this.subscriptionRepositoryProvider = provider2;
    }

    public static Renvoria360ProTestDriveManager_Factory create(Provider<AccountManager> provider, Provider<SubscriptionRepository> provider2) {
        return new Renvoria360ProTestDriveManager_Factory(provider, provider2);
    }

    /**
     * Static builder that skips providers entirely; its argument order matches the manager
     * constructor's.
     */
    public static Renvoria360ProTestDriveManager newInstance(AccountManager accountManager, SubscriptionRepository subscriptionRepository) {
        return new Renvoria360ProTestDriveManager(accountManager, subscriptionRepository);
    }

    @Override
    public Renvoria360ProTestDriveManager get() {
        // The providers are resolved here rather than in the constructor, so the dependencies are
        // fetched only when a manager is requested.
        return newInstance(this.accountManagerProvider.get(), this.subscriptionRepositoryProvider.get());
    }
}
