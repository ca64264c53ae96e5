/*
 * Close-button style that Gson decodes from "dark" or "light". The constants carry no data, and
 * getEntries returns the cached list DARK then LIGHT.
 */
package no.ixbevan.renvoria.android.restapi.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MobilePromotionScreenCloseButtonStyle {

    @SerializedName("dark")
    DARK,
    @SerializedName("light")
    LIGHT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
