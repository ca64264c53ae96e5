/*
 * Names the two kinds of item a discover overview can hold, COURSE and RENVORIA, and exposes them
 * as Kotlin enum entries.
 */
package no.ixbevan.renvoria.android.data.model.discover;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum DiscoverOverviewItemType {
    COURSE,
    RENVORIA;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
