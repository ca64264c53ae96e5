/*
 * Lifecycle state of a stub user, which Gson reads from "CREATED" or "SIGNED_UP", matching the
 * constant names exactly.
 */
package no.ixbevan.renvoria.android.restapi.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StubUserState {
    @SerializedName(value = "CREATED")
    CREATED,
    @SerializedName(value = "SIGNED_UP")
    SIGNED_UP;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
