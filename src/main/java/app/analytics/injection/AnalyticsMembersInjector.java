package app.analytics.injection;

import no.ixbevan.renvoria.android.analytics.Analytics;

import zh.b_2;

/**
 * Static injector that sets the analytics field of AnalyticsView.
 */
public abstract class AnalyticsMembersInjector implements b_2 {
    public static void injectAnalytics(AnalyticsView analyticsView, Analytics analytics) {
        analyticsView.analytics = analytics;
    }
}
