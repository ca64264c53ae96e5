/*
 * Lists the two subjects with a stored analytics string; MATHEMATICS reports "Math" rather than
 * its constant name, and getEntries returns one shared list.
 */
package app.reaction;

import kotlin.enums.EnumEntriesKt;

public enum Subject {
    READING("Reading"),
    MATHEMATICS("Math");

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String analyticsName;

    Subject(String analyticsName) {
        this.analyticsName = analyticsName;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getAnalyticsName() {
        return this.analyticsName;
    }
}
