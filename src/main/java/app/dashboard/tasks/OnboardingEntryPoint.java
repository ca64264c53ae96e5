/*
 * Lists the three onboarding entry points; getEntries exposes them as a list built once in
 * declaration order.
 */
package app.dashboard.tasks;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnboardingEntryPoint {
    SIGN_UP,
    CREATE_RENVORIA,
    HOST_RENVORIA;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
