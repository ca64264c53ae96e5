/*
 * Lists the kinds of content a group post attachment can be, and NOT_AVAILABLE is a separate
 * constant alongside kinds such as CHALLENGE and COURSE.
 */
package no.ixbevan.renvoria.android.data.model.groups;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum GroupPostAttachmentType {
    CHALLENGE,
    ENRICHED_CHALLENGE,
    RENVORIA,
    COURSE,
    COURSE_INSTANCE,
    NOT_AVAILABLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
