/*
 * Picks an appearance rule, which is to force dark, force light, or accept any, and Gson maps
 * "force_dark", "force_light" and "any" to these constants.
 */
package no.ixbevan.renvoria.android.data.model.skins;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum ViewAppearanceModel {
    @SerializedName("force_dark") FORCE_DARK,
    @SerializedName("force_light") FORCE_LIGHT,
    @SerializedName("any") ANY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
