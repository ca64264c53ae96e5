/*
 * Names the game modes a discover page link can start, and each SerializedName tag ties a mode to
 * the JSON string used in the data.
 */
package no.ixbevan.renvoria.android.data.model.discover;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum DiscoverPageLinkPlayRenvoriaGameMode {
    /**
     * JSON names differ from constant names here, so "nano" parses to PRACTICE and "picasso"
     * parses to CHILL_ART, and any matching must go by the tag, not the constant.
     */
    @SerializedName("nano") PRACTICE,
    @SerializedName("highestTowers") TALLEST_TOWER,
    @SerializedName("picasso") CHILL_ART,
    @SerializedName("tapToCollect") TREASURE_TROVE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
