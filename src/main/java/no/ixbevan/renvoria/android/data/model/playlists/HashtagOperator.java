/*
 * Two operators, AND and OR, for combining hashtags in the playlists model, exposed as Kotlin enum
 * entries.
 */
package no.ixbevan.renvoria.android.data.model.playlists;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum HashtagOperator {
    AND,
    OR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
