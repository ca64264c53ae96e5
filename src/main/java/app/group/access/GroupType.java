/*
 * Group kinds, each with a stored value string and a separate analytics label; getEntries returns
 * the constant list built once from values().
 */
package app.group.access;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GroupType {
    WORK("work", "Work"),
    STUDY("study", "Study");

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private final String analyticsValue;
    private final String value;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Arguments arrive value first, so WORK gets value "work" and analytics label "Work".
     */
    GroupType(String value, String analyticsValue) {
        this.value = value;
        this.analyticsValue = analyticsValue;
    }

    public final String getAnalyticsValue() {
        return this.analyticsValue;
    }

    public final String getValue() {
        return this.value;
    }
}
