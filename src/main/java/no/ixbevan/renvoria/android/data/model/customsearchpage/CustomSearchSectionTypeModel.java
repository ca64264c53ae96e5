/*
 * Three section kinds for a custom search page. Gson maps each one to and from JSON by its
 * @SerializedName string.
 */
package no.ixbevan.renvoria.android.data.model.customsearchpage;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CustomSearchSectionTypeModel {
    /**
     * Each serialized name equals its constant name. Renaming a constant therefore leaves its JSON
     * form unchanged only while this annotation stays.
     */
    @SerializedName("KAHOOTS")
    KAHOOTS,
    @SerializedName("PREMIUM_PARTNERS")
    PREMIUM_PARTNERS,
    @SerializedName("VERIFIED_EDUCATORS")
    VERIFIED_EDUCATORS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
