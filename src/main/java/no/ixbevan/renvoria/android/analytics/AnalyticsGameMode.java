/*
 * Lists the game modes that analytics reports. Each mode carries two strings: a label and a
 * separate game-mechanism value. A switch marks which modes should send single-player events.
 * Callers read the strings through the getters and can iterate every mode through getEntries.
 */
package no.ixbevan.renvoria.android.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnalyticsGameMode {
    FLASHCARDS("Flashcards", "flashcards"),
    PRACTICE("Practice", "nano"),
    TEST_YOURSELF("TestYourself", "test"),
    CHALLENGE("Challenge", "challenge"),
    PREVIEW("Preview", "preview"),
    IMPROVE_YOUR_SCORE("Improve your score", "improve_your_score"),
    CLASSIC("Classic", "classic"),
    KIDS_CLASSIC("Kids Classic", "kids_classic"),
    KIDS_ROCKET_RACE("Rocket Race", "rocket_race"),
    TALLEST_TOWER("Tallest Tower", "highest_towers"),
    CHILL_ART("Chill Art", "picasso"),
    TREASURE_TROVE("Treasure Trove", "tap_to_collect");

    /**
     * Built once from values(), so getEntries returns the same entries object on each call instead
     * of a new array copy.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String analyticsGameMechanismValue;
    private final String analyticsValue;

    /**
     * Arguments are positional: the label comes first, then the mechanism. So PRACTICE gets
     * analyticsValue "Practice" and mechanism "nano", and mechanism strings need not echo the
     * constant name.
     */
    AnalyticsGameMode(String analyticsValue, String analyticsGameMechanismValue) {
        this.analyticsValue = analyticsValue;
        this.analyticsGameMechanismValue = analyticsGameMechanismValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getAnalyticsGameMechanismValue() {
        return this.analyticsGameMechanismValue;
    }

    public final String getAnalyticsValue() {
        return this.analyticsValue;
    }

    /**
     * Returns false only for TALLEST_TOWER, CHILL_ART and TREASURE_TROVE; any constant not listed
     * as a case falls to the default and returns true.
     */
    public final boolean shouldReportSinglePlayerEvents() {
        switch (this) {
            case TALLEST_TOWER:
            case CHILL_ART:
            case TREASURE_TROVE:
                return false;
            default:
                return true;
        }
    }
}
