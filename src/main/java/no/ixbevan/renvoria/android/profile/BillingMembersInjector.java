/*
 * Static helpers for dagger's MembersInjector that hand BillingFragment its AccountManager,
 * Analytics and SubscriptionRepository. Unlike the field-writing helpers elsewhere in this
 * package, each goes through the fragment's setter, so any logic in setAccountManager,
 * setAnalytics or setSubscriptionRepository runs at injection time.
 */
package no.ixbevan.renvoria.android.profile;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;

import dagger.MembersInjector;

public abstract class BillingMembersInjector implements MembersInjector<BillingFragment> {
  public static void injectAccountManager(BillingFragment billingFragment, AccountManager accountManager) {
    billingFragment.setAccountManager(accountManager);
  }

  public static void injectAnalytics(BillingFragment billingFragment, Analytics analytics) {
    billingFragment.setAnalytics(analytics);
  }

  public static void injectSubscriptionRepository(BillingFragment billingFragment, SubscriptionRepository subscriptionRepository) {
    billingFragment.setSubscriptionRepository(subscriptionRepository);
  }
}
