/*
 * Two edit states, ADD and EDIT, plus a Kotlin EnumEntries list built once from values().
 */
package app.storage2;

import kotlin.enums.EnumEntriesKt;

public enum EditMode {
    ADD,
    EDIT;

    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
