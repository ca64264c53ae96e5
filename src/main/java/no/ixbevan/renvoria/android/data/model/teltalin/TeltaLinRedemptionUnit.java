/*
 * Gives the unit for a TeltaLin redemption, DAYS or MONTHS, and each unit is matched to an
 * upper-case JSON string of the same spelling.
 */
package no.ixbevan.renvoria.android.data.model.teltalin;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum TeltaLinRedemptionUnit {
    @SerializedName("DAYS") DAYS,
    @SerializedName("MONTHS") MONTHS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
