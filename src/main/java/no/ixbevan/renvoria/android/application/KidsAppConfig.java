/*
 * Compile-time settings for the kids flavor: a mode flag under two names, the flavor name, the app
 * id, the main activity class and a span count.
 */
package no.ixbevan.renvoria.android.application;

import no.ixbevan.renvoria.android.kids.feature.island.IslandActivity;

public final class KidsAppConfig {

    public static final KidsAppConfig INSTANCE = new KidsAppConfig();
    private KidsAppConfig() {}

    public static final boolean kidsModeEnabled = true;
    /**
     * Mirrors kidsModeEnabled, so both names always read true.
     */
    public static final boolean isKidsModeEnabled = kidsModeEnabled;

    public static final String flavorName = "kids";

    public static final String appId = "renvoria_kids";

    public static final Class<?> mainActivityClass = IslandActivity.class;

    public static final int spanCount = 8;

    /**
     * Debug-only behaviour (debug ages, restoring age gate data) stays off in this build.
     */
    public static final boolean DEBUG = false;

}
