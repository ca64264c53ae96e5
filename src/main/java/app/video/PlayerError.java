/*
 * Player error kinds, UNKNOWN or UNSUPPORTED_BY_EDUCATION_PLAYER, with their values cached once
 * for getEntries.
 */
package app.video;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayerError {
    UNKNOWN,
    UNSUPPORTED_BY_EDUCATION_PLAYER;

    private static final EnumEntries<PlayerError> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PlayerError> getEntries() {
        return ENTRIES;
    }
}
