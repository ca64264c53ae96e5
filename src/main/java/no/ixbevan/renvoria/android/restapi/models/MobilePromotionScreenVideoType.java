/*
 * Video host type of a promotion. Gson reads "youtube" into YOU_TUBE and "vimeo" into VIMEO, so
 * the underscore in the constant name never appears in JSON.
 */
package no.ixbevan.renvoria.android.restapi.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MobilePromotionScreenVideoType {

    @SerializedName("vimeo")
    VIMEO,
    @SerializedName("youtube")
    YOU_TUBE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
