/*
 * Time windows for this week, this month and overall, with getEntries exposing the constants as an
 * EnumEntries list.
 */
package app.group.access;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TimePeriod {
    THIS_WEEK,
    THIS_MONTH,
    OVERALL;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
