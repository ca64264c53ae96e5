package no.ixbevan.renvoria.android.account.billing;

import auth.AccountAuthenticator;

import ni.a_2;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.DraftSyncManager;
import no.ixbevan.renvoria.android.data.ThemeRepository;

import zh.b_2;

/**
 * Fills the presenter's fields after it exists rather than through its constructor, so the
 * presenter must not use these fields before injectMembers has run.
 */
public final class SubscriptionPresenter_MembersInjector implements b_2 {
  private final a_2 accountManagerProvider;

  private final a_2 authenticationManagerProvider;

  private final a_2 accountStatusUpdaterProvider;

  private final a_2 subscriptionRepositoryProvider;

  private final a_2 analyticsProvider;

  private final a_2 remoteDraftSynchronizerProvider;

  private final a_2 billingManagerFactoryProvider;

  private final a_2 workspaceManagerProvider;

  private final a_2 themeRepositoryProvider;

  /**
   * The order of the parameters must match the order the caller passes the providers in, because
   * all of them share the type a_2 and a swap still compiles.
   */
  public SubscriptionPresenter_MembersInjector(a_2 accountManagerProvider,
      a_2 authenticationManagerProvider,
      a_2 accountStatusUpdaterProvider,
      a_2 subscriptionRepositoryProvider,
      a_2 analyticsProvider,
      a_2 remoteDraftSynchronizerProvider,
      a_2 billingManagerFactoryProvider,
      a_2 workspaceManagerProvider,
      a_2 themeRepositoryProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.accountStatusUpdaterProvider = accountStatusUpdaterProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.remoteDraftSynchronizerProvider = remoteDraftSynchronizerProvider;
    this.billingManagerFactoryProvider = billingManagerFactoryProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
  }

  public static b_2 create(
      a_2 accountManagerProvider,
      a_2 authenticationManagerProvider,
      a_2 accountStatusUpdaterProvider,
      a_2 subscriptionRepositoryProvider,
      a_2 analyticsProvider,
      a_2 remoteDraftSynchronizerProvider,
      a_2 billingManagerFactoryProvider,
      a_2 workspaceManagerProvider,
      a_2 themeRepositoryProvider) {
    return new SubscriptionPresenter_MembersInjector(accountManagerProvider, authenticationManagerProvider, accountStatusUpdaterProvider, subscriptionRepositoryProvider, analyticsProvider, remoteDraftSynchronizerProvider, billingManagerFactoryProvider, workspaceManagerProvider, themeRepositoryProvider);
  }

  // Untyped entry point of the injector interface.
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException for anything other than a SubscriptionPresenter, so this
    // injector must only be registered for that type.
    injectMembers((SubscriptionPresenter) instance);
  }

  public void injectMembers(SubscriptionPresenter instance) {
    // Each provider is asked once per call, so a provider that is not scoped hands this instance a
    // fresh object every time the presenter is injected again.
    injectAccountManager(instance, (AccountManager) accountManagerProvider.get());
    injectAuthenticationManager(instance, (AccountAuthenticator) authenticationManagerProvider.get());
    injectAccountStatusUpdater(instance, (AccountStatusUpdater) accountStatusUpdaterProvider.get());
    injectSubscriptionRepository(instance, (SubscriptionRepository) subscriptionRepositoryProvider.get());
    injectAnalytics(instance, (Analytics) analyticsProvider.get());
    injectRemoteDraftSynchronizer(instance, (DraftSyncManager) remoteDraftSynchronizerProvider.get());
    injectBillingManagerFactory(instance, (BillingManagerFactory) billingManagerFactoryProvider.get());
    injectWorkspaceManager(instance, (RenvoriaWorkspaceManager) workspaceManagerProvider.get());
    injectThemeRepository(instance, (ThemeRepository) themeRepositoryProvider.get());
  }

  /**
   * The static setters let the generated code, or a test, set one field alone; each one overwrites
   * whatever value was there, including null.
   */
  public static void injectAccountManager(SubscriptionPresenter instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectAuthenticationManager(SubscriptionPresenter instance,
      AccountAuthenticator authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static void injectAccountStatusUpdater(SubscriptionPresenter instance,
      AccountStatusUpdater accountStatusUpdater) {
    instance.accountStatusUpdater = accountStatusUpdater;
  }

  public static void injectSubscriptionRepository(SubscriptionPresenter instance,
      SubscriptionRepository subscriptionRepository) {
    instance.subscriptionRepository = subscriptionRepository;
  }

  public static void injectAnalytics(SubscriptionPresenter instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteDraftSynchronizer(SubscriptionPresenter instance,
      DraftSyncManager remoteDraftSynchronizer) {
    instance.remoteDraftSynchronizer = remoteDraftSynchronizer;
  }

  public static void injectBillingManagerFactory(SubscriptionPresenter instance,
      BillingManagerFactory billingManagerFactory) {
    instance.billingManagerFactory = billingManagerFactory;
  }

  public static void injectWorkspaceManager(SubscriptionPresenter instance,
      RenvoriaWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectThemeRepository(SubscriptionPresenter instance,
      ThemeRepository themeRepository) {
    instance.themeRepository = themeRepository;
  }
}
