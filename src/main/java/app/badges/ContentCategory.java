/*
 * Lists four content categories and exposes them as a Kotlin EnumEntries list built once from
 * values().
 */
package app.badges;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentCategory {
    TRAINING,
    COLLECTION,
    FAMILY_PLAYLIST,
    STORY;

    private static final EnumEntries<ContentCategory> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ContentCategory> getEntries() {
        return entries;
    }
}
