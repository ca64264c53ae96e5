/*
 * Playback states; BasePlayer runs handlers only for PLAYING, UNSTARTED, ENDED and PAUSED, and
 * counts ENDED as both playing and paused.
 */
package app.video;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayerState {
    UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED, NONE;

    private static final EnumEntries<PlayerState> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PlayerState> getEntries() {
        return ENTRIES;
    }
}
