/*
 * Two colour-scheme choices. @SerializedName maps the JSON strings "darkMode" and "lightMode" to
 * the constants when Gson reads or writes them.
 */
package no.ixbevan.renvoria.android.data.model.campaign;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum ColorScheme {
    /**
     * Gson matches only this exact spelling. Renaming the Java constant leaves the JSON form
     * unchanged.
     */
    @SerializedName("darkMode")
    DARK_MODE,
    @SerializedName("lightMode")
    LIGHT_MODE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
