/*
 * Two-value status, NEW or SEEN; @Keep stops code shrinking from renaming or removing the
 * constants, so their names stay stable.
 */
package no.ixbevan.renvoria.android.courses.model.dto;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum CourseInstanceFamilyProfileStatus {
    NEW,
    SEEN;

    private static final EnumEntries<CourseInstanceFamilyProfileStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CourseInstanceFamilyProfileStatus> getEntries() {
        return $ENTRIES;
    }
}
