/*
 * Static helpers for dagger's MembersInjector that fill ManageSubscriptionPresenter's account
 * manager, analytics, billing manager factory, skins and subscription repository fields. Each
 * assigns its argument directly to the matching public field, with no null check and no dependency
 * on the others, so the calls may run in any order and a repeated call replaces the earlier value.
 */
package no.ixbevan.renvoria.android.profile;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;

import dagger.MembersInjector;

public abstract class SubscriptionMembersInjector implements MembersInjector<ManageSubscriptionPresenter> {
  public static void injectAccountManager(ManageSubscriptionPresenter manageSubscriptionPresenter, AccountManager accountManager) {
    manageSubscriptionPresenter.accountManager = accountManager;
  }

  public static void injectAnalytics(ManageSubscriptionPresenter manageSubscriptionPresenter, Analytics analytics) {
    manageSubscriptionPresenter.analytics = analytics;
  }

  /**
   * Only the BillingManagerFactory is stored here; no billing manager is created during injection.
   */
  public static void injectBillingManagerFactory(ManageSubscriptionPresenter manageSubscriptionPresenter, BillingManagerFactory billingManagerFactory) {
    manageSubscriptionPresenter.billingManagerFactory = billingManagerFactory;
  }

  public static void injectSkinsRepository(ManageSubscriptionPresenter manageSubscriptionPresenter, SkinsRepository skinsRepository) {
    manageSubscriptionPresenter.skinsRepository = skinsRepository;
  }

  public static void injectSubscriptionRepository(ManageSubscriptionPresenter manageSubscriptionPresenter, SubscriptionRepository subscriptionRepository) {
    manageSubscriptionPresenter.subscriptionRepository = subscriptionRepository;
  }
}
