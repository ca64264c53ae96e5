/*
 * Kinds of course session (assignment, live or study), kept by @Keep from renaming, with a cached
 * Kotlin entries view.
 */
package no.ixbevan.renvoria.android.courses.model.dto;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum CourseSessionType {
    ASSIGNMENT,
    LIVE,
    STUDY;

    private static final EnumEntries<CourseSessionType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CourseSessionType> getEntries() {
        return $ENTRIES;
    }
}
