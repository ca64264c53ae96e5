/*
 * Promotion screen layout that Gson parses from "sales_direct", "sales_link" or "feature". The
 * JSON names are bound by annotation, so renaming a constant leaves the wire format unchanged.
 */
package no.ixbevan.renvoria.android.restapi.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MobilePromotionScreenLayout {

    @SerializedName("sales_direct")
    SALES_DIRECT,
    @SerializedName("sales_link")
    SALES_LINK,
    @SerializedName("feature")
    FEATURE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
