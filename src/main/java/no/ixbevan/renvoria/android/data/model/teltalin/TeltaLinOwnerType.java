/*
 * Names the two owner types in the TeltaLin model, USER and ORGANISATION. The SerializedName tags
 * repeat the constant names, so the JSON must use the same upper-case spelling.
 */
package no.ixbevan.renvoria.android.data.model.teltalin;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum TeltaLinOwnerType {
    @SerializedName("USER") USER,
    @SerializedName("ORGANISATION") ORGANISATION;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
