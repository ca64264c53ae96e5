/*
 * Lists the discover page button styles, and Gson maps the JSON strings "raised" and "outline" to
 * RAISED and OUTLINE through their SerializedName tags.
 */
package no.ixbevan.renvoria.android.data.model.discover;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum DiscoverPageButtonType {
    @SerializedName("raised") RAISED,
    @SerializedName("outline") OUTLINE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
