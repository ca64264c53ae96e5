package no.ixbevan.renvoria.android.data.model.skins;

import androidx.annotation.Keep;

import serialization.SerializedName;

import app.collections2.EnumEntries;
import app.collections2.EnumEntriesKt;

/**
 * Parsed from "force_dark", "force_light" and "any"; ANY leaves appearance unforced.
 */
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
