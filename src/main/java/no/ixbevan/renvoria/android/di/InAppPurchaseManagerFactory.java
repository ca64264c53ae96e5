/*
 * Wraps ApplicationModule.provideInAppPurchaseManager as a Dagger factory. The module is stored
 * directly. Its seven inputs (subscription repository, billing manager factory, status updater,
 * account manager, authenticator, analytics and Gson) are held as providers. Each get() resolves
 * all seven in a fixed order, hands them with the module to newInstance, and returns the module's
 * result after a non-null check.
 */
package no.ixbevan.renvoria.android.di;

import auth.AccountAuthenticator;

import com.google.gson.Gson;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory;
import no.ixbevan.renvoria.android.account.billing.InAppPurchaseManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;

public final class InAppPurchaseManagerFactory implements dagger.internal.Factory<InAppPurchaseManager> {
    /**
     * Held as a plain reference rather than a provider, because provideInAppPurchaseManager is
     * called on this instance.
     */
    private final ApplicationModule module;
    private final javax.inject.Provider<SubscriptionRepository> subscriptionRepositoryProvider;
    private final javax.inject.Provider<BillingManagerFactory> billingFactoryProvider;
    private final javax.inject.Provider<AccountStatusUpdater> statusUpdaterProvider;
    private final javax.inject.Provider<AccountManager> accountManagerProvider;
    private final javax.inject.Provider<AccountAuthenticator> accountAuthenticatorProvider;
    private final javax.inject.Provider<Analytics> analyticsProvider;
    private final javax.inject.Provider<Gson> gsonProvider;

    /**
     * This parameter order is the one that create, newInstance and get all follow, so the Nth
     * provider feeds the Nth module argument. For example, provider4 supplies the account manager,
     * which is the fourth argument.
     */
    public InAppPurchaseManagerFactory(ApplicationModule applicationModule, javax.inject.Provider<SubscriptionRepository> provider, javax.inject.Provider<BillingManagerFactory> provider2, javax.inject.Provider<AccountStatusUpdater> provider3, javax.inject.Provider<AccountManager> provider4, javax.inject.Provider<AccountAuthenticator> provider5, javax.inject.Provider<Analytics> provider6, javax.inject.Provider<Gson> provider7) {
        this.module = applicationModule;
        this.subscriptionRepositoryProvider = provider;
        this.billingFactoryProvider = provider2;
        this.statusUpdaterProvider = provider3;
        this.accountManagerProvider = provider4;
        this.accountAuthenticatorProvider = provider5;
        this.analyticsProvider = provider6;
        this.gsonProvider = provider7;
    }

    public static InAppPurchaseManagerFactory create(ApplicationModule applicationModule, javax.inject.Provider<SubscriptionRepository> provider, javax.inject.Provider<BillingManagerFactory> provider2, javax.inject.Provider<AccountStatusUpdater> provider3, javax.inject.Provider<AccountManager> provider4, javax.inject.Provider<AccountAuthenticator> provider5, javax.inject.Provider<Analytics> provider6, javax.inject.Provider<Gson> provider7) {
        return new InAppPurchaseManagerFactory(applicationModule, provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static InAppPurchaseManager newInstance(ApplicationModule applicationModule, SubscriptionRepository subscriptionRepository, BillingManagerFactory billingManagerFactory, AccountStatusUpdater accountStatusUpdater, AccountManager accountManager, AccountAuthenticator accountAuthenticator, Analytics analytics, Gson gson) {
        // A null from the module throws a NullPointerException here, so a missing manager fails at
        // creation instead of reaching the classes it is injected into.
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideInAppPurchaseManager(subscriptionRepository, billingManagerFactory, accountStatusUpdater, accountManager, accountAuthenticator, analytics, gson));
    }

    @Override // javax.inject.Provider
    public InAppPurchaseManager get() {
        // Each get() calls all seven providers and the module once. The providers are asked in
        // argument order, so if one throws, the later ones are skipped. This class keeps no
        // result, so any reuse depends on the scopes of the module and the providers.
        return newInstance(this.module, this.subscriptionRepositoryProvider.get(), this.billingFactoryProvider.get(), this.statusUpdaterProvider.get(), this.accountManagerProvider.get(), this.accountAuthenticatorProvider.get(), this.analyticsProvider.get(), this.gsonProvider.get());
    }
}
