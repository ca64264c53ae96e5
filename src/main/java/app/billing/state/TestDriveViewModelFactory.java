/*
 * Dagger factory that builds a ComparePlansViewModel from five injected dependencies. The
 * constructor only stores five Providers, and nothing is resolved until get() runs. get() pulls
 * one value from each provider, casts it to its expected type and passes all five to newInstance,
 * which calls the view model's constructor in the same argument order. create() is a static alias
 * for the constructor. newInstance can be called directly when the dependencies are already at
 * hand.
 */
package app.billing.state;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.billing.testdrive.manager.Renvoria360ProTestDriveManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TestDriveViewModelFactory implements Factory {
    /**
     * These Providers are raw, so their value types are checked only by the casts in get().
     */
    private final Provider analyticsProvider;
    private final Provider accountManagerProvider;
    private final Provider repositoryProvider;
    private final Provider billingFactoryProvider;
    private final Provider testDriveManagerProvider;

    public TestDriveViewModelFactory(Provider analyticsProvider, Provider accountManagerProvider, Provider repositoryProvider, Provider billingFactoryProvider, Provider testDriveManagerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.repositoryProvider = repositoryProvider;
        this.billingFactoryProvider = billingFactoryProvider;
        this.testDriveManagerProvider = testDriveManagerProvider;
    }

    public static TestDriveViewModelFactory create(Provider analyticsProvider, Provider accountManagerProvider, Provider repositoryProvider, Provider billingFactoryProvider, Provider testDriveManagerProvider) {
        return new TestDriveViewModelFactory(analyticsProvider, accountManagerProvider, repositoryProvider, billingFactoryProvider, testDriveManagerProvider);
    }

    public static ComparePlansViewModel newInstance(Analytics analytics, AccountManager accountManager, SubscriptionRepository subscriptionRepository, BillingManagerFactory billingManagerFactory, Renvoria360ProTestDriveManager testDriveManager) {
        return new ComparePlansViewModel(analytics, accountManager, subscriptionRepository, billingManagerFactory, testDriveManager);
    }

    @Override
    public ComparePlansViewModel get() {
        // Each call asks every provider again and builds a new view model. A provider that returns
        // the wrong type throws ClassCastException here.
        return newInstance((Analytics) this.analyticsProvider.get(), (AccountManager) this.accountManagerProvider.get(), (SubscriptionRepository) this.repositoryProvider.get(), (BillingManagerFactory) this.billingFactoryProvider.get(), (Renvoria360ProTestDriveManager) this.testDriveManagerProvider.get());
    }
}
