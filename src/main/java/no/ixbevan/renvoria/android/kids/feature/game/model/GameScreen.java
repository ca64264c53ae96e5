/*
 * Names the screens a kids game can be started from, each with the string reported to analytics
 * for it; getEntries returns one EnumEntries list built once from values().
 */
package no.ixbevan.renvoria.android.kids.feature.game.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GameScreen {
    HOMESCREEN("homescreen"),
    POST_GAME_SCREEN("carousel"),
    KIDS_PLAYLIST("Kids Playlist");

    private static final EnumEntries<GameScreen> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String analyticsValue;

    GameScreen(String analyticsValue) {
        this.analyticsValue = analyticsValue;
    }

    public final String getAnalyticsValue() {
        return this.analyticsValue;
    }

    public static EnumEntries<GameScreen> getEntries() {
        return $ENTRIES;
    }
}
