/*
 * Lists three onboarding features, each tied to a fixed snake-case string key that getKey()
 * returns.
 */
package app.hints;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnboardingFeature {
    ENABLE_PUSH_NOTIFICATION("enable_push_notification"),
    ENABLE_POST_NOTIFICATIONS_HOMESCREEN("enable_post_notifications_homescreen"),
    ADD_PROFILE_PICTURE("add_profile_picture");

    /**
     * Built once from values(), so getEntries() returns the same list, in declaration order, on
     * every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String key;

    private OnboardingFeature(String key) {
        this.key = key;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getKey() {
        return this.key;
    }
}
