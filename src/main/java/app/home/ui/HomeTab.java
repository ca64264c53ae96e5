/*
 * Two tab constants, with an EnumEntries list built once from values() and shared by getEntries().
 */
package app.home.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeTab {
    TITLE,
    KAHOOTS;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
