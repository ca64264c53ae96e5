/*
 * Two analytics key constants for subscription events, "position" and
 * "subscription_business_unit", held as static fields on a class with one private-constructor
 * INSTANCE.
 */
package no.ixbevan.renvoria.android.analytics.properties;

public final class SubscriptionAnalyticPropertiesConstants {
    public static final int $stable = 0;
    public static final SubscriptionAnalyticPropertiesConstants INSTANCE = new SubscriptionAnalyticPropertiesConstants();

    private SubscriptionAnalyticPropertiesConstants() {}

    public static final String ANALYTIC_PROP_SUB_POSITION_KEY = "position";
    public static final String ANALYTIC_PROP_SUB_BUSINESS_UNIT_KEY = "subscription_business_unit";
}
