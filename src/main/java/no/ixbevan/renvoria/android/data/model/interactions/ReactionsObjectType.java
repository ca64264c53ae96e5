/*
 * Lists the object kinds that reactions can target and exposes them through a Kotlin entries list
 * built once from values().
 */
package no.ixbevan.renvoria.android.data.model.interactions;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum ReactionsObjectType {
    ACTIVITY_FEED_ITEM,
    POST;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
