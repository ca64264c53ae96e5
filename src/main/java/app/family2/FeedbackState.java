/*
 * Two feedback states, CREATING and ERROR, with a Kotlin EnumEntries list built once from
 * values().
 */
package app.family2;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum FeedbackState {
    CREATING,
    ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
