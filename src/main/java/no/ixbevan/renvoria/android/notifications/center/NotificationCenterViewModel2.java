/*
 * ViewModel whose three public dependencies are set by the application component during
 * construction.
 */
package no.ixbevan.renvoria.android.notifications.center;

import androidx.lifecycle.ViewModel;

import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.application.RenvoriaApplication;

public final class NotificationCenterViewModel2 extends ViewModel {

    public Analytics analytics;

    public NotificationCenterViewModel notificationsPresenter;

    public SubscriptionRepository subscriptionRepository;

    /**
     * Injection is requested in the constructor through the application-wide context, so it needs
     * no caller-supplied context or later setup step.
     */
    public NotificationCenterViewModel2() {
        RenvoriaApplication.Companion.getApplicationComponent(RenvoriaApplication.Companion.getAppContext()).inject(this);
    }
}
