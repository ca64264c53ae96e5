/*
 * Builds SubscriptionPurchaseViewModel objects from eight Providers. create or the constructor
 * stores the providers. Each get call reads every provider once, casts the results and passes them
 * to newInstance, which calls the view model's constructor, so every get returns a new view model.
 * newInstance can also be called directly with ready objects, skipping the providers. Whether two
 * view models share a dependency object depends on how each provider is bound, not on this class.
 */
package no.ixbevan.renvoria.android.account.billing;

import dagger.internal.Factory;

import auth.AccountAuthenticator;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.DraftSyncManager;

public final class SubscriptionPurchaseViewModel_Factory implements Factory {
  /**
   * The provider order here differs from SubscriptionPresenter_MembersInjector. The constructor
   * and create both take the providers in this field order, and because every parameter is a raw
   * Provider, a swapped argument still compiles and fails only at a cast in get.
   */
  private final Provider accountManagerProvider;

  private final Provider analyticsProvider;

  private final Provider workspaceManagerProvider;

  private final Provider accountStatusUpdaterProvider;

  private final Provider authenticationManagerProvider;

  private final Provider subscriptionRepositoryProvider;

  private final Provider billingManagerFactoryProvider;

  private final Provider remoteDraftSynchronizerProvider;

  public SubscriptionPurchaseViewModel_Factory(Provider accountManagerProvider,
      Provider analyticsProvider,
      Provider workspaceManagerProvider,
      Provider accountStatusUpdaterProvider,
      Provider authenticationManagerProvider,
      Provider subscriptionRepositoryProvider,
      Provider billingManagerFactoryProvider,
      Provider remoteDraftSynchronizerProvider) {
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
    // Providers are read in the constructor's parameter order. A provider that returns the wrong
    // type throws ClassCastException here, and the view model is then never constructed.
    return newInstance((AccountManager) accountManagerProvider.get(), (Analytics) analyticsProvider.get(), (RenvoriaWorkspaceManager) workspaceManagerProvider.get(), (AccountStatusUpdater) accountStatusUpdaterProvider.get(), (AccountAuthenticator) authenticationManagerProvider.get(), (SubscriptionRepository) subscriptionRepositoryProvider.get(), (BillingManagerFactory) billingManagerFactoryProvider.get(), (DraftSyncManager) remoteDraftSynchronizerProvider.get());
  }

  /**
   * Static alias for the constructor that passes the eight providers in the same order.
   */
  public static SubscriptionPurchaseViewModel_Factory create(
      Provider accountManagerProvider, Provider analyticsProvider,
      Provider workspaceManagerProvider,
      Provider accountStatusUpdaterProvider,
      Provider authenticationManagerProvider,
      Provider subscriptionRepositoryProvider,
      Provider billingManagerFactoryProvider,
      Provider remoteDraftSynchronizerProvider) {
    return new SubscriptionPurchaseViewModel_Factory(accountManagerProvider, analyticsProvider, workspaceManagerProvider, accountStatusUpdaterProvider, authenticationManagerProvider, subscriptionRepositoryProvider, billingManagerFactoryProvider, remoteDraftSynchronizerProvider);
  }

  /**
   * The argument order must match the SubscriptionPurchaseViewModel constructor, because
   * newInstance forwards its parameters positionally without changing them.
   */
  public static SubscriptionPurchaseViewModel newInstance(AccountManager accountManager,
      Analytics analytics, RenvoriaWorkspaceManager workspaceManager,
      AccountStatusUpdater accountStatusUpdater, AccountAuthenticator authenticationManager,
      SubscriptionRepository subscriptionRepository,
      BillingManagerFactory billingManagerFactory, DraftSyncManager remoteDraftSynchronizer) {
    return new SubscriptionPurchaseViewModel(accountManager, analytics, workspaceManager, accountStatusUpdater, authenticationManager, subscriptionRepository, billingManagerFactory, remoteDraftSynchronizer);
  }
}
