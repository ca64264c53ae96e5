/*
 * Three levels of player control; ENTRIES caches the values once as a Kotlin EnumEntries list for
 * getEntries.
 */
package app.video;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ControlsMode {
    NONE,
    PLAY_PAUSE,
    FULL_CONTROLS;

    private static final EnumEntries<ControlsMode> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ControlsMode> getEntries() {
        return ENTRIES;
    }
}
