/*
 * Lists the four states a course instance can be in, with a Kotlin entries view built once from
 * values() and shared by every caller.
 */
package no.ixbevan.renvoria.android.courses.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CourseInstanceState {
    NOT_STARTED,
    ACTIVE,
    FINISHED,
    EXPIRED;

    private static final EnumEntries<CourseInstanceState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CourseInstanceState> getEntries() {
        return $ENTRIES;
    }
}
