/*
 * Lists the image card layouts of a discover page, and each SerializedName tag ties a JSON string
 * to one constant.
 */
package no.ixbevan.renvoria.android.data.model.discover;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum DiscoverPageImageCardType {
    @SerializedName("big") BIG,
    /**
     * The JSON value "small-no-title" maps to SMALL, so this constant's name does not spell out
     * its JSON value, and renaming it must keep the tag.
     */
    @SerializedName("small-no-title") SMALL,
    @SerializedName("small-with-title") SMALL_WITH_TITLE,
    @SerializedName("premium-collection") PREMIUM_COLLECTION;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
