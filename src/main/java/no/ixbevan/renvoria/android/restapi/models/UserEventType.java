/*
 * User event kinds, each tied to the wire string that getType returns.
 */
package no.ixbevan.renvoria.android.restapi.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserEventType {
    ACCESS_PASS_ACTIVATED("ACCESS_PASS_ACTIVATED"),
    /**
     * Wire strings need not match constant names: HAS_GENERATED_USERNAME sends
     * "USER_HAS_GENERATED_USERNAME" and KIDS_FIRST_GAME_PLAYED sends "PLAYED_FIRST_KIDS_GAME", so
     * name() and getType differ for these two.
     */
    HAS_GENERATED_USERNAME("USER_HAS_GENERATED_USERNAME"),
    PARTICIPANT_ID_TERMS_ACCEPTED("PARTICIPANT_ID_TERMS_ACCEPTED"),
    KIDS_FIRST_GAME_PLAYED("PLAYED_FIRST_KIDS_GAME");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String type;

    UserEventType(String type) {
        this.type = type;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getType() {
        return type;
    }
}
