/*
 * Lists the button colours a discover page can use, and the SerializedName tags let Gson read the
 * JSON strings "gold" and "white" into GOLD and WHITE.
 */
package no.ixbevan.renvoria.android.data.model.discover;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum DiscoverPageButtonColor {
    @SerializedName("gold") GOLD,
    @SerializedName("white") WHITE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
