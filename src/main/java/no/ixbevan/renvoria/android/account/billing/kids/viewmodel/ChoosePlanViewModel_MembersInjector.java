/*
 * Dagger members injector that sets seven dependency fields on a ChoosePlanViewModel: account
 * manager, authenticator, analytics, billing manager factory, account status updater, subscription
 * repository and workspace manager. Each Provider is held untyped and its value is cast to the
 * target type only when injectMembers calls get(), once per dependency per injection. The static
 * inject methods each assign a single field directly, so other generated code can set one
 * dependency without building an injector.
 */
package no.ixbevan.renvoria.android.account.billing.kids.viewmodel;

import auth.AccountAuthenticator;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;

import dagger.MembersInjector;

public final class ChoosePlanViewModel_MembersInjector implements MembersInjector {
    /**
     * Raw Provider fields: the compiler cannot tell them apart, so a provider in the wrong slot
     * fails only as a ClassCastException inside injectMembers.
     */
    private final Provider accountManagerProvider;
    private final Provider accountStatusUpdaterProvider;
    private final Provider analyticsProvider;
    private final Provider authenticationManagerProvider;
    private final Provider billingManagerFactoryProvider;
    private final Provider subscriptionRepositoryProvider;
    private final Provider workspaceManagerProvider;

    /**
     * The parameter order (account manager, authenticator, analytics, billing factory, status
     * updater, subscription repository, workspace manager) differs from the alphabetical field
     * order. Callers must follow the parameter order, because mixing up two raw Providers still
     * compiles.
     */
    public ChoosePlanViewModel_MembersInjector(Provider accountManagerProvider, Provider authenticationManagerProvider, Provider analyticsProvider, Provider billingManagerFactoryProvider, Provider accountStatusUpdaterProvider, Provider subscriptionRepositoryProvider, Provider workspaceManagerProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.billingManagerFactoryProvider = billingManagerFactoryProvider;
        this.accountStatusUpdaterProvider = accountStatusUpdaterProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
    }

    /**
     * Static factory with the constructor's exact parameter order; it adds no checks and returns a
     * new injector on every call.
     */
    public static MembersInjector create(Provider accountManagerProvider, Provider authenticationManagerProvider, Provider analyticsProvider, Provider billingManagerFactoryProvider, Provider accountStatusUpdaterProvider, Provider subscriptionRepositoryProvider, Provider workspaceManagerProvider) {
        return new ChoosePlanViewModel_MembersInjector(accountManagerProvider, authenticationManagerProvider, analyticsProvider, billingManagerFactoryProvider, accountStatusUpdaterProvider, subscriptionRepositoryProvider, workspaceManagerProvider);
    }

    /**
     * Writes straight into the view model's field, so that field must be reachable from this
     * package; no null check is made.
     */
    public static void injectAccountManager(ChoosePlanViewModel choosePlanViewModel, AccountManager accountManager) {
        choosePlanViewModel.accountManager = accountManager;
    }

    public static void injectAccountStatusUpdater(ChoosePlanViewModel choosePlanViewModel, AccountStatusUpdater accountStatusUpdater) {
        choosePlanViewModel.accountStatusUpdater = accountStatusUpdater;
    }

    public static void injectAnalytics(ChoosePlanViewModel choosePlanViewModel, Analytics analytics) {
        choosePlanViewModel.analytics = analytics;
    }

    public static void injectAuthenticationManager(ChoosePlanViewModel choosePlanViewModel, AccountAuthenticator accountAuthenticator) {
        choosePlanViewModel.authenticationManager = accountAuthenticator;
    }

    public static void injectBillingManagerFactory(ChoosePlanViewModel choosePlanViewModel, BillingManagerFactory billingManagerFactory) {
        choosePlanViewModel.billingManagerFactory = billingManagerFactory;
    }

    public static void injectSubscriptionRepository(ChoosePlanViewModel choosePlanViewModel, SubscriptionRepository subscriptionRepository) {
        choosePlanViewModel.subscriptionRepository = subscriptionRepository;
    }

    public static void injectWorkspaceManager(ChoosePlanViewModel choosePlanViewModel, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
        choosePlanViewModel.workspaceManager = renvoriaWorkspaceManager;
    }

    /**
     * Bridge for the untyped MembersInjector interface; passing anything other than a
     * ChoosePlanViewModel throws ClassCastException at the cast.
     */
    public void injectMembers(Object instance) {
        injectMembers((ChoosePlanViewModel) instance);
    }

    /**
     * Fetches and assigns the fields in constructor order, with one get() per field. A provider
     * that returns a new object on each call gives every view model its own instance, while a
     * scoped one shares it. If any get() throws, the fields before it are already set and the rest
     * keep their old values.
     */
    public void injectMembers(ChoosePlanViewModel choosePlanViewModel) {
        injectAccountManager(choosePlanViewModel, (AccountManager) this.accountManagerProvider.get());
        injectAuthenticationManager(choosePlanViewModel, (AccountAuthenticator) this.authenticationManagerProvider.get());
        injectAnalytics(choosePlanViewModel, (Analytics) this.analyticsProvider.get());
        injectBillingManagerFactory(choosePlanViewModel, (BillingManagerFactory) this.billingManagerFactoryProvider.get());
        injectAccountStatusUpdater(choosePlanViewModel, (AccountStatusUpdater) this.accountStatusUpdaterProvider.get());
        injectSubscriptionRepository(choosePlanViewModel, (SubscriptionRepository) this.subscriptionRepositoryProvider.get());
        injectWorkspaceManager(choosePlanViewModel, (RenvoriaWorkspaceManager) this.workspaceManagerProvider.get());
    }
}
