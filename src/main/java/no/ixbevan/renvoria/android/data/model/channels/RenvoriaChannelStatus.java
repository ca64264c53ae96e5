/*
 * Two publication states of a channel, listed in declaration order by getEntries.
 */
package no.ixbevan.renvoria.android.data.model.channels;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum RenvoriaChannelStatus {
    PENDING,
    PUBLISHED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
