/*
 * Enumerates screens or entry points for analytics, each paired with the label that getStringName
 * returns.
 */
package no.ixbevan.renvoria.android.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RenvoriaPosition {
    HOME_SCREEN("Homescreen"),
    DEEP_LINK("Deep Link"),
    DISCOVER("Search"),
    VERIFIED_PAGE("Verified Page"),
    WEEKLY_GOALS("Learning Goal"),
    WEEKLY_GOAL_END_GAME("Learning Goal End Game"),
    /**
     * SEARCH and DISCOVER share the label "Search", so a label cannot be mapped back to a single
     * entry.
     */
    SEARCH("Search"),
    CHALLENGE("Challenge"),
    CUSTOM_SEARCH_PAGE("Custom Search Page"),
    WAYS_TO_PLAY("Ways To Play"),
    GAME_REWARDS("Game Rewards"),
    GET_STARTED("Get Started"),
    COMPARE_PLANS("Compare Plans");

    /**
     * Built once from values() when the enum class initialises; getEntries returns this same list
     * on every call.
     */
    private static final EnumEntries<RenvoriaPosition> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String stringName;
    RenvoriaPosition(String stringName) {
        this.stringName = stringName;
    }

    public static EnumEntries<RenvoriaPosition> getEntries() {
        return $ENTRIES;
    }

    public final String getStringName() {
        return stringName;
    }
}
