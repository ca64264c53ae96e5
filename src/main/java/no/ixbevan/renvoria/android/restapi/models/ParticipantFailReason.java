/*
 * Two reasons a participant can fail. With no SerializedName, any name-based mapping uses the
 * constant names AGE_GATED and NETWORK_ISSUE exactly as written.
 */
package no.ixbevan.renvoria.android.restapi.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ParticipantFailReason {
    AGE_GATED,
    NETWORK_ISSUE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
