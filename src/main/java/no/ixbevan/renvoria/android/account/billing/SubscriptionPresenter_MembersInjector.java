/*
 * Fills the fields of a SubscriptionPresenter instance from nine javax.inject Providers held by
 * this injector. create or the constructor stores the providers, and no provider is read until
 * injectMembers runs. injectMembers then calls get on each provider once, casts the result to the
 * field's type and passes it to a static inject method that assigns that one field. The static
 * inject methods can also be called on their own to set a single field without any provider. So
 * the required order is: build the injector once, then call injectMembers for each presenter
 * instance.
 */
package no.ixbevan.renvoria.android.account.billing;

import auth.AccountAuthenticator;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.DraftSyncManager;
import no.ixbevan.renvoria.android.data.ThemeRepository;

import dagger.MembersInjector;

public final class SubscriptionPresenter_MembersInjector implements MembersInjector {
  /**
   * Every field is a raw Provider, so the type each one supplies is checked only by the casts in
   * injectMembers; a provider of the wrong type compiles and then fails there with
   * ClassCastException.
   */
  private final Provider accountManagerProvider;

  private final Provider authenticationManagerProvider;

  private final Provider accountStatusUpdaterProvider;

  private final Provider subscriptionRepositoryProvider;

  private final Provider analyticsProvider;

  private final Provider remoteDraftSynchronizerProvider;

  private final Provider billingManagerFactoryProvider;

  private final Provider workspaceManagerProvider;

  private final Provider themeRepositoryProvider;

  /**
   * The order of the parameters must match the order the caller passes the providers in, because
   * all of them share the type Provider and a swap still compiles.
   */
  public SubscriptionPresenter_MembersInjector(Provider accountManagerProvider,
      Provider authenticationManagerProvider,
      Provider accountStatusUpdaterProvider,
      Provider subscriptionRepositoryProvider,
      Provider analyticsProvider,
      Provider remoteDraftSynchronizerProvider,
      Provider billingManagerFactoryProvider,
      Provider workspaceManagerProvider,
      Provider themeRepositoryProvider) {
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

  /**
   * Static factory that hands the nine providers unchanged, and in the same order, to the
   * constructor.
   */
  public static MembersInjector create(
      Provider accountManagerProvider,
      Provider authenticationManagerProvider,
      Provider accountStatusUpdaterProvider,
      Provider subscriptionRepositoryProvider,
      Provider analyticsProvider,
      Provider remoteDraftSynchronizerProvider,
      Provider billingManagerFactoryProvider,
      Provider workspaceManagerProvider,
      Provider themeRepositoryProvider) {
    return new SubscriptionPresenter_MembersInjector(accountManagerProvider, authenticationManagerProvider, accountStatusUpdaterProvider, subscriptionRepositoryProvider, analyticsProvider, remoteDraftSynchronizerProvider, billingManagerFactoryProvider, workspaceManagerProvider, themeRepositoryProvider);
  }

  // Untyped entry point of the injector interface.
  public void injectMembers(Object instance) {
    // An argument that is not a SubscriptionPresenter throws ClassCastException here, before any
    // provider is read.
    injectMembers((SubscriptionPresenter) instance);
  }

  /**
   * Providers are read in field order. If one get call or cast throws, the fields assigned before
   * it stay set and the later fields keep their previous values.
   */
  public void injectMembers(SubscriptionPresenter instance) {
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
   * Writes the field directly, so the presenter's field must be reachable from this package. No
   * null check is made, so a null from the provider is stored as it is.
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

  /**
   * The remoteDraftSynchronizer field receives a DraftSyncManager. The same pairing appears as the
   * last argument of SubscriptionPurchaseViewModel_Factory.
   */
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

  /**
   * Last field set by injectMembers. It is the one dependency this injector supplies that
   * SubscriptionPurchaseViewModel_Factory does not.
   */
  public static void injectThemeRepository(SubscriptionPresenter instance,
      ThemeRepository themeRepository) {
    instance.themeRepository = themeRepository;
  }
}
