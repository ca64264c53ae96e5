/*
 * Dagger factory that builds content subscription view models from six providers. Each get() pulls
 * one value from every provider, casts it to the expected type, and passes them to newInstance in
 * constructor order.
 */
package no.ixbevan.renvoria.android.account.billing;

import auth.AccountAuthenticator;

import dagger.internal.Factory;

import app.network2.RenvoriaApi;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

import javax.inject.Provider;

public final class ContentSubscriptionViewModel_Factory implements Factory {
    private final Provider accountManagerProvider;
    private final Provider analyticsProvider;
    private final Provider authenticationManagerProvider;
    private final Provider billingManagerFactoryProvider;
    private final Provider serviceProvider;
    private final Provider subscriptionRepositoryProvider;

    /**
     * The parameter order here, with authentication second and the service last, differs from the
     * field declaration order; create, the constructor and newInstance must keep this same order,
     * because the providers are untyped and a swap would show up only as a ClassCastException.
     */
    public ContentSubscriptionViewModel_Factory(Provider accountManagerProvider, Provider authenticationManagerProvider, Provider analyticsProvider, Provider subscriptionRepositoryProvider, Provider billingManagerFactoryProvider, Provider serviceProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.billingManagerFactoryProvider = billingManagerFactoryProvider;
        this.serviceProvider = serviceProvider;
    }

    public static ContentSubscriptionViewModel_Factory create(Provider accountManagerProvider, Provider authenticationManagerProvider, Provider analyticsProvider, Provider subscriptionRepositoryProvider, Provider billingManagerFactoryProvider, Provider serviceProvider) {
        return new ContentSubscriptionViewModel_Factory(accountManagerProvider, authenticationManagerProvider, analyticsProvider, subscriptionRepositoryProvider, billingManagerFactoryProvider, serviceProvider);
    }

    /**
     * Builds a view model directly from resolved dependencies, without any providers.
     */
    public static ContentSubscriptionViewModel newInstance(AccountManager accountManager, AccountAuthenticator accountAuthenticator, Analytics analytics, SubscriptionRepository subscriptionRepository, BillingManagerFactory billingManagerFactory, RenvoriaApi renvoriaApi) {
        return new ContentSubscriptionViewModel(accountManager, accountAuthenticator, analytics, subscriptionRepository, billingManagerFactory, renvoriaApi);
    }

    @Override
    public ContentSubscriptionViewModel get() {
        // A provider that yields an object of the wrong type fails here with ClassCastException,
        // because the providers are raw and unchecked.
        return newInstance((AccountManager) this.accountManagerProvider.get(), (AccountAuthenticator) this.authenticationManagerProvider.get(), (Analytics) this.analyticsProvider.get(), (SubscriptionRepository) this.subscriptionRepositoryProvider.get(), (BillingManagerFactory) this.billingManagerFactoryProvider.get(), (RenvoriaApi) this.serviceProvider.get());
    }
}
