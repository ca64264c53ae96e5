/*
 * Three collection kinds (private, favourites and shared), with a Kotlin entries list built once
 * from values().
 */
package no.ixbevan.renvoria.android.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Kinds of renvoria collection.
 */
public enum CollectionType {
    PRIVATE,
    FAVOURITES,
    SHARED;

    private static final EnumEntries<CollectionType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CollectionType> getEntries() {
        return ENTRIES;
    }
}
