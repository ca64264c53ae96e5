/*
 * Creates a new BellaLorViewModel each time get() is called. It keeps untyped providers for a
 * BellaLorManager, BellaLorLocalStorage, AccountManager, SubscriptionRepository and Analytics. On
 * every call it reads each provider, casts the result and hands all five to the static
 * createPresenter, which can also build the view model from objects the caller already holds.
 */
package app.renvoria.bellalor;

import dagger.internal.Factory;

import bellalor.BellaLorManager;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorLocalStorage;

/**
 * Provider for BellaLorViewModel, wiring five dependencies supplied by separate providers.
 */
public final class GoalsPresenterProvider implements Factory {

    private final javax.inject.Provider accountManagerProvider;

    private final javax.inject.Provider analyticsProvider;

    private final javax.inject.Provider subscriptionRepositoryProvider;

    private final javax.inject.Provider bellaLorLocalStorageProvider;

    private final javax.inject.Provider bellaLorManagerProvider;

    /**
     * This argument order is the one createPresenter expects, not the field declaration order;
     * because every provider is raw, passing two in the wrong slots still compiles and surfaces
     * only as a ClassCastException inside get().
     */
    public GoalsPresenterProvider(javax.inject.Provider bellaLorManagerProvider, javax.inject.Provider bellaLorLocalStorageProvider, javax.inject.Provider accountManagerProvider, javax.inject.Provider subscriptionRepositoryProvider, javax.inject.Provider analyticsProvider) {
        this.bellaLorManagerProvider = bellaLorManagerProvider;
        this.bellaLorLocalStorageProvider = bellaLorLocalStorageProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static GoalsPresenterProvider create(javax.inject.Provider bellaLorManagerProvider, javax.inject.Provider bellaLorLocalStorageProvider, javax.inject.Provider accountManagerProvider, javax.inject.Provider subscriptionRepositoryProvider, javax.inject.Provider analyticsProvider) {
        return new GoalsPresenterProvider(bellaLorManagerProvider, bellaLorLocalStorageProvider, accountManagerProvider, subscriptionRepositoryProvider, analyticsProvider);
    }

    public static BellaLorViewModel createPresenter(BellaLorManager bellaLorManager, BellaLorLocalStorage bellaLorLocalStorage, AccountManager accountManager, SubscriptionRepository subscriptionRepository, Analytics analytics) {
        return new BellaLorViewModel(bellaLorManager, bellaLorLocalStorage, accountManager, subscriptionRepository, analytics);
    }

    @Override
    public BellaLorViewModel get() {
        // The five providers are queried left to right in constructor order, so any side effects
        // of their get() calls happen in that sequence.
        return createPresenter((BellaLorManager) this.bellaLorManagerProvider.get(), (BellaLorLocalStorage) this.bellaLorLocalStorageProvider.get(), (AccountManager) this.accountManagerProvider.get(), (SubscriptionRepository) this.subscriptionRepositoryProvider.get(), (Analytics) this.analyticsProvider.get());
    }
}
