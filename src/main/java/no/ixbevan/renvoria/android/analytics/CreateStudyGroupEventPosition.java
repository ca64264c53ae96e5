/*
 * Names the screen a create-study-group event comes from, mapping each position to the string
 * value sent to analytics.
 */
package no.ixbevan.renvoria.android.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CreateStudyGroupEventPosition {
    HOME("home_screen"),
    LEAGUES("leagues_screen"),
    GAME_MODE("game_mode_screen");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Snake_case string reported for the position, for example "leagues_screen" for LEAGUES.
     */
    private final String value;

    CreateStudyGroupEventPosition(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
