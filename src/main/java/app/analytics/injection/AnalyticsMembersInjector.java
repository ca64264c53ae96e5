/*
 * Sets the Analytics reference on an AnalyticsView by writing its analytics field directly, with
 * no checks.
 */
package app.analytics.injection;

import no.ixbevan.renvoria.android.analytics.Analytics;

import dagger.MembersInjector;

public abstract class AnalyticsMembersInjector implements MembersInjector {
    public static void injectAnalytics(AnalyticsView analyticsView, Analytics analytics) {
        analyticsView.analytics = analytics;
    }
}
