/*
 * Lists ten screens, each paired with a display string, and exposes them through a Kotlin
 * EnumEntries list built once when the enum class initializes.
 */
package app.reaction;

import kotlin.enums.EnumEntriesKt;

public enum KidsScreen {
    KIDS_LAUNCHPAD("Kids-Launchpad"),
    KIDS_ONBOARDING("Kids-Onboarding"),
    PROFILE("Profile"),
    ONBOARDING("Onboarding"),
    LAUNCHPAD("Launchpad"),
    LAUNCHPAD_WHEEL("Launchpad Wheel"),
    CHILD_PROFILE_PAGE("Child Profile Page"),
    LEARNING_PATH("Learning Path"),
    APP_CARD("App Card"),
    UNLOCKED_APPS("Unlocked Apps");

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Set only by the constructor and not derived from name(), so KIDS_LAUNCHPAD reports
     * "Kids-Launchpad", and renaming a constant leaves its string unchanged.
     */
    private final String analyticsName;

    KidsScreen(String analyticsName) {
        this.analyticsName = analyticsName;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getAnalyticsName() {
        return this.analyticsName;
    }
}
