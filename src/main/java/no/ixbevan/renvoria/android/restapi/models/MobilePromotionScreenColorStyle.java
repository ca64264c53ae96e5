/*
 * Color style whose JSON form is "dark" or "light", each constant tied to an Android color
 * resource id that getColor returns.
 */
package no.ixbevan.renvoria.android.restapi.models;

import com.renvoria.kids.R;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MobilePromotionScreenColorStyle {

    @SerializedName("dark")
    DARK(R.color.white),
    @SerializedName("light")
    LIGHT(R.color.colorGray5);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Holds an R.color resource id, not an ARGB value, so it has to be resolved through Android
     * resources before use; DARK carries R.color.white.
     */
    private final int color;

    MobilePromotionScreenColorStyle(int color) {
        this.color = color;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getColor() {
        return color;
    }
}
