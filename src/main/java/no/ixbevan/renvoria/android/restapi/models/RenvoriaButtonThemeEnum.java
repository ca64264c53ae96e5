/*
 * Button themes parsed from JSON color names, each bound to an R.color resource id that
 * getColorResourceId returns.
 */
package no.ixbevan.renvoria.android.restapi.models;

import com.renvoria.kids.R;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RenvoriaButtonThemeEnum {
    /**
     * JSON names and resource names do not always line up: "grey" maps to R.color.gray1 and
     * "black" to R.color.gray5, so the mapping is set here and cannot be inferred from names.
     */
    @SerializedName("blue")
    BLUE(R.color.blue2),
    @SerializedName("green")
    GREEN(R.color.green2),
    @SerializedName("red")
    RED(R.color.red2),
    @SerializedName("white")
    WHITE(R.color.white),
    @SerializedName("grey")
    GREY(R.color.gray1),
    @SerializedName("black")
    BLACK(R.color.gray5),
    @SerializedName("teal")
    TEAL(R.color.teal3);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * A resource id that has to be resolved through Android resources to get the actual color.
     */
    private final int colorResourceId;

    RenvoriaButtonThemeEnum(int colorResourceId) {
        this.colorResourceId = colorResourceId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getColorResourceId() {
        return colorResourceId;
    }
}
