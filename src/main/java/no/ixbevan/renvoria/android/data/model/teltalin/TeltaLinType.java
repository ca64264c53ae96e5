package no.ixbevan.renvoria.android.data.model.teltalin;

import androidx.annotation.Keep;

import serialization.SerializedName;

import app.collections2.EnumEntries;
import app.collections2.EnumEntriesKt;

/**
 * Only one coupon type exists; a new wire value needs a new constant here.
 */
@Keep
public enum TeltaLinType {
    @SerializedName("STUDENT_PASS") STUDENT_PASS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
