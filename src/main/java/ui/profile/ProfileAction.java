/*
 * Two profile actions. The entries list is built once from values() and returned by getEntries.
 */
package ui.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProfileAction {
    PROFILE,
    ADD_PROFILE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
