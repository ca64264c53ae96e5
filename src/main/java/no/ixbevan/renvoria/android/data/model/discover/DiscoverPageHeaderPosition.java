/*
 * Says where a discover page header sits, left or top, and the SerializedName tags let Gson match
 * the lower-case JSON values to these upper-case constants.
 */
package no.ixbevan.renvoria.android.data.model.discover;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum DiscoverPageHeaderPosition {
    @SerializedName("left") LEFT,
    @SerializedName("top") TOP;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
