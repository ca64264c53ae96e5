/*
 * Gson maps the JSON strings "green" and "gray" to the two action-button theme constants, and
 * getEntries returns one cached list of them in declaration order.
 */
package no.ixbevan.renvoria.android.restapi.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MobilePromotionScreenActionButtonTheme {

    @SerializedName("green")
    GREEN,
    @SerializedName("gray")
    GRAY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
