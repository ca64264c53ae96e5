/*
 * Has a single TeltaLin type, STUDENT_PASS, read from the JSON string of the same name, so
 * getEntries returns a list with one element.
 */
package no.ixbevan.renvoria.android.data.model.teltalin;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum TeltaLinType {
    @SerializedName("STUDENT_PASS") STUDENT_PASS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
