/*
 * Distinguishes the two kinds of item, assignments and reports, that can be marked as seen, and
 * lists them through getEntries().
 */
package no.ixbevan.renvoria.android.data.model.training;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MarkAsSeenType {
    ASSIGNMENT,
    REPORT;

    private static final EnumEntries<MarkAsSeenType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MarkAsSeenType> getEntries() {
        return ENTRIES;
    }
}
