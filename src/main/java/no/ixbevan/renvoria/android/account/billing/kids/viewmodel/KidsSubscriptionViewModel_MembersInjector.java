/*
 * Dagger members injector that sets eight dependency fields on a KidsSubscriptionViewModel,
 * covering account, workspace, billing, subscription, family, status, authentication and analytics
 * services. Providers are stored untyped. On each injectMembers call, every provider is asked for
 * its value once, and the value is cast and passed to the matching static inject method. Each
 * static method assigns one field and can be called on its own by other generated code that needs
 * a single dependency set.
 */
package no.ixbevan.renvoria.android.account.billing.kids.viewmodel;

import auth.AccountAuthenticator;

import app.collection.UserFamilyManager;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

import dagger.MembersInjector;

/**
 * Holds no state besides the eight providers, so one injector can serve any number of view models,
 * and each injection gets whatever the provider's binding returns at that moment.
 */
public final class KidsSubscriptionViewModel_MembersInjector implements MembersInjector {
    private final Provider accountManagerProvider;
    private final Provider accountStatusUpdaterProvider;
    private final Provider analyticsProvider;
    private final Provider authenticationManagerProvider;
    private final Provider billingManagerFactoryProvider;
    private final Provider subscriptionRepositoryProvider;
    private final Provider userFamilyManagerProvider;
    private final Provider workspaceManagerProvider;

    /**
     * Parameter order is account manager, workspace manager, billing factory, subscription
     * repository, user family manager, status updater, authenticator, analytics. This differs from
     * the field order, and since every parameter is a raw Provider, a misplaced argument still
     * compiles.
     */
    public KidsSubscriptionViewModel_MembersInjector(Provider accountManagerProvider, Provider workspaceManagerProvider, Provider billingManagerFactoryProvider, Provider subscriptionRepositoryProvider, Provider userFamilyManagerProvider, Provider accountStatusUpdaterProvider, Provider authenticationManagerProvider, Provider analyticsProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
        this.billingManagerFactoryProvider = billingManagerFactoryProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.userFamilyManagerProvider = userFamilyManagerProvider;
        this.accountStatusUpdaterProvider = accountStatusUpdaterProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Returns a new injector with the constructor's argument order unchanged and no validation of
     * the providers.
     */
    public static MembersInjector create(Provider accountManagerProvider, Provider workspaceManagerProvider, Provider billingManagerFactoryProvider, Provider subscriptionRepositoryProvider, Provider userFamilyManagerProvider, Provider accountStatusUpdaterProvider, Provider authenticationManagerProvider, Provider analyticsProvider) {
        return new KidsSubscriptionViewModel_MembersInjector(accountManagerProvider, workspaceManagerProvider, billingManagerFactoryProvider, subscriptionRepositoryProvider, userFamilyManagerProvider, accountStatusUpdaterProvider, authenticationManagerProvider, analyticsProvider);
    }

    public static void injectAccountManager(KidsSubscriptionViewModel kidsSubscriptionViewModel, AccountManager accountManager) {
        kidsSubscriptionViewModel.accountManager = accountManager;
    }

    public static void injectAccountStatusUpdater(KidsSubscriptionViewModel kidsSubscriptionViewModel, AccountStatusUpdater accountStatusUpdater) {
        kidsSubscriptionViewModel.accountStatusUpdater = accountStatusUpdater;
    }

    public static void injectAnalytics(KidsSubscriptionViewModel kidsSubscriptionViewModel, Analytics analytics) {
        kidsSubscriptionViewModel.analytics = analytics;
    }

    public static void injectAuthenticationManager(KidsSubscriptionViewModel kidsSubscriptionViewModel, AccountAuthenticator accountAuthenticator) {
        kidsSubscriptionViewModel.authenticationManager = accountAuthenticator;
    }

    public static void injectBillingManagerFactory(KidsSubscriptionViewModel kidsSubscriptionViewModel, BillingManagerFactory billingManagerFactory) {
        kidsSubscriptionViewModel.billingManagerFactory = billingManagerFactory;
    }

    public static void injectSubscriptionRepository(KidsSubscriptionViewModel kidsSubscriptionViewModel, SubscriptionRepository subscriptionRepository) {
        kidsSubscriptionViewModel.subscriptionRepository = subscriptionRepository;
    }

    /**
     * Assigns the field directly, like the other static inject methods, so a null value is stored
     * as it is.
     */
    public static void injectUserFamilyManager(KidsSubscriptionViewModel kidsSubscriptionViewModel, UserFamilyManager userFamilyManager) {
        kidsSubscriptionViewModel.userFamilyManager = userFamilyManager;
    }

    public static void injectWorkspaceManager(KidsSubscriptionViewModel kidsSubscriptionViewModel, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
        kidsSubscriptionViewModel.workspaceManager = renvoriaWorkspaceManager;
    }

    /**
     * Untyped bridge required by MembersInjector; an argument that is not a
     * KidsSubscriptionViewModel throws ClassCastException at the cast.
     */
    public void injectMembers(Object instance) {
        injectMembers((KidsSubscriptionViewModel) instance);
    }

    /**
     * Resolves and assigns in constructor order. A provider of the wrong type fails at its cast,
     * and any throw leaves the earlier fields set and the later ones untouched.
     */
    public void injectMembers(KidsSubscriptionViewModel kidsSubscriptionViewModel) {
        injectAccountManager(kidsSubscriptionViewModel, (AccountManager) this.accountManagerProvider.get());
        injectWorkspaceManager(kidsSubscriptionViewModel, (RenvoriaWorkspaceManager) this.workspaceManagerProvider.get());
        injectBillingManagerFactory(kidsSubscriptionViewModel, (BillingManagerFactory) this.billingManagerFactoryProvider.get());
        injectSubscriptionRepository(kidsSubscriptionViewModel, (SubscriptionRepository) this.subscriptionRepositoryProvider.get());
        // UserFamilyManager is the only dependency here that ChoosePlanViewModel's injector does
        // not supply.
        injectUserFamilyManager(kidsSubscriptionViewModel, (UserFamilyManager) this.userFamilyManagerProvider.get());
        injectAccountStatusUpdater(kidsSubscriptionViewModel, (AccountStatusUpdater) this.accountStatusUpdaterProvider.get());
        injectAuthenticationManager(kidsSubscriptionViewModel, (AccountAuthenticator) this.authenticationManagerProvider.get());
        injectAnalytics(kidsSubscriptionViewModel, (Analytics) this.analyticsProvider.get());
    }
}
