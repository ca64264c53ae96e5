/*
 * Two layouts a channel section can take, listed in declaration order by getEntries. Unlike its
 * sibling enums, it carries no @Keep.
 */
package no.ixbevan.renvoria.android.data.model.channels;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RenvoriaChannelSectionType {
    ITEMS_LIST,
    COURSE_UNFOLDED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
