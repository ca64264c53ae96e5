/*
 * Names the two kinds of object an interaction can target, ACTIVITY_FEED_ITEM or POST, and exposes
 * them as Kotlin enum entries.
 */
package no.ixbevan.renvoria.android.data.model.interactions;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum InteractionsObjectType {
    ACTIVITY_FEED_ITEM,
    POST;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
