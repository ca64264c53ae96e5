/*
 * Sources an editor image can come from: the file system, Getty or Giphy, with a cached Kotlin
 * entries list.
 */
package no.ixbevan.renvoria.android.creator.imageeditor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageSourceType {
    FILESYSTEM,
    GETTY,
    GIPHY;

    private static final EnumEntries<ImageSourceType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ImageSourceType> getEntries() {
        return ENTRIES;
    }
}
