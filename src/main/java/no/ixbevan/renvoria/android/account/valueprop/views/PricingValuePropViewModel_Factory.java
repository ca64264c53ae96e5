/*
 * Dagger factory that builds PricingValuePropViewModel from three providers: analytics, account
 * manager and subscription repository. get pulls one value from each in constructor order and
 * passes them to newInstance, which calls the view model constructor.
 */
package no.ixbevan.renvoria.android.account.valueprop.views;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;

public final class PricingValuePropViewModel_Factory implements Factory {
    private final Provider accountManagerProvider;
    private final Provider analyticsProvider;
    private final Provider subscriptionRepositoryProvider;

    /**
     * The arguments run analytics, account manager, subscription repository, unlike the field
     * declaration order. All three are raw Providers, so swapping two of them still compiles and
     * fails only when get casts.
     */
    public PricingValuePropViewModel_Factory(Provider analyticsProvider, Provider accountManagerProvider, Provider subscriptionRepositoryProvider) {
        this.analyticsProvider = analyticsProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    }

    public static PricingValuePropViewModel_Factory create(Provider analyticsProvider, Provider accountManagerProvider, Provider subscriptionRepositoryProvider) {
        return new PricingValuePropViewModel_Factory(analyticsProvider, accountManagerProvider, subscriptionRepositoryProvider);
    }

    /**
     * Builds the view model directly from ready dependencies, in the same argument order as the
     * constructor.
     */
    public static PricingValuePropViewModel newInstance(Analytics analytics, AccountManager accountManager, SubscriptionRepository subscriptionRepository) {
        return new PricingValuePropViewModel(analytics, accountManager, subscriptionRepository);
    }

    @Override
    public PricingValuePropViewModel get() {
        // Every call creates a new view model, and each cast is unchecked against whatever the
        // providers actually return.
        return newInstance((Analytics) this.analyticsProvider.get(), (AccountManager) this.accountManagerProvider.get(), (SubscriptionRepository) this.subscriptionRepositoryProvider.get());
    }
}
