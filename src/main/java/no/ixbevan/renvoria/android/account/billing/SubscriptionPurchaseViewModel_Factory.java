package no.ixbevan.renvoria.android.account.billing;

import ci.e_2;

import auth.AccountAuthenticator;

import ni.a_2;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.DraftSyncManager;

/**
 * Builds the view model through its constructor, so every dependency is in place before its
 * constructor body runs.
 */
public final class SubscriptionPurchaseViewModel_Factory implements e_2 {
  private final a_2 accountManagerProvider;

  private final a_2 analyticsProvider;

  private final a_2 workspaceManagerProvider;

  private final a_2 accountStatusUpdaterProvider;

  private final a_2 authenticationManagerProvider;

  private final a_2 subscriptionRepositoryProvider;

  private final a_2 billingManagerFactoryProvider;

  private final a_2 remoteDraftSynchronizerProvider;

  /**
   * Eight providers all of the same type: a swapped argument still compiles but fails with a
   * ClassCastException in get().
   */
  public SubscriptionPurchaseViewModel_Factory(a_2 accountManagerProvider,
      a_2 analyticsProvider,
      a_2 workspaceManagerProvider,
      a_2 accountStatusUpdaterProvider,
      a_2 authenticationManagerProvider,
      a_2 subscriptionRepositoryProvider,
      a_2 billingManagerFactoryProvider,
      a_2 remoteDraftSynchronizerProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.accountStatusUpdaterProvider = accountStatusUpdaterProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.billingManagerFactoryProvider = billingManagerFactoryProvider;
    this.remoteDraftSynchronizerProvider = remoteDraftSynchronizerProvider;
  }

  @Override
  public SubscriptionPurchaseViewModel get() {
    // Each call to get() builds a new view model and asks every provider again, so the factory
    // itself keeps no instance.
    return newInstance((AccountManager) accountManagerProvider.get(), (Analytics) analyticsProvider.get(), (RenvoriaWorkspaceManager) workspaceManagerProvider.get(), (AccountStatusUpdater) accountStatusUpdaterProvider.get(), (AccountAuthenticator) authenticationManagerProvider.get(), (SubscriptionRepository) subscriptionRepositoryProvider.get(), (BillingManagerFactory) billingManagerFactoryProvider.get(), (DraftSyncManager) remoteDraftSynchronizerProvider.get());
  }

  public static SubscriptionPurchaseViewModel_Factory create(
      a_2 accountManagerProvider, a_2 analyticsProvider,
      a_2 workspaceManagerProvider,
      a_2 accountStatusUpdaterProvider,
      a_2 authenticationManagerProvider,
      a_2 subscriptionRepositoryProvider,
      a_2 billingManagerFactoryProvider,
      a_2 remoteDraftSynchronizerProvider) {
    return new SubscriptionPurchaseViewModel_Factory(accountManagerProvider, analyticsProvider, workspaceManagerProvider, accountStatusUpdaterProvider, authenticationManagerProvider, subscriptionRepositoryProvider, billingManagerFactoryProvider, remoteDraftSynchronizerProvider);
  }

  /**
   * The arguments are passed on in the same order as the view model's constructor; that order
   * differs from the presenter injector's field order.
   */
  public static SubscriptionPurchaseViewModel newInstance(AccountManager accountManager,
      Analytics analytics, RenvoriaWorkspaceManager workspaceManager,
      AccountStatusUpdater accountStatusUpdater, AccountAuthenticator authenticationManager,
      SubscriptionRepository subscriptionRepository,
      BillingManagerFactory billingManagerFactory, DraftSyncManager remoteDraftSynchronizer) {
    return new SubscriptionPurchaseViewModel(accountManager, analytics, workspaceManager, accountStatusUpdater, authenticationManager, subscriptionRepository, billingManagerFactory, remoteDraftSynchronizer);
  }
}
