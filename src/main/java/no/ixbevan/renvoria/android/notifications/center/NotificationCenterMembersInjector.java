/*
 * Static helpers for dagger's MembersInjector that fill NotificationCenterViewModel2's public
 * fields analytics, notificationsPresenter and subscriptionRepository. Each writes its argument
 * directly to the field, with no null check, and the helpers can run in any order.
 */
package no.ixbevan.renvoria.android.notifications.center;

import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;

import dagger.MembersInjector;

public abstract class NotificationCenterMembersInjector implements MembersInjector<NotificationCenterViewModel2> {
  public static void injectAnalytics(NotificationCenterViewModel2 notificationCenterViewModel2, Analytics analytics) {
    notificationCenterViewModel2.analytics = analytics;
  }

  /**
   * The NotificationCenterViewModel passed in is stored in the field named notificationsPresenter.
   */
  public static void injectNotificationsPresenter(NotificationCenterViewModel2 notificationCenterViewModel2, NotificationCenterViewModel notificationCenterViewModel) {
    notificationCenterViewModel2.notificationsPresenter = notificationCenterViewModel;
  }

  public static void injectSubscriptionRepository(NotificationCenterViewModel2 notificationCenterViewModel2, SubscriptionRepository subscriptionRepository) {
    notificationCenterViewModel2.subscriptionRepository = subscriptionRepository;
  }
}
