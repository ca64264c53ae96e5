/*
 * Holds scoring version constants. The private constructor leaves INSTANCE as the only object ever
 * created.
 */
package no.ixbevan.renvoria.android.restapi.models;

public final class ScoringVersion {
    public static final int $stable = 0;
    public static final ScoringVersion INSTANCE;
    /**
     * Versions 1 to 3 are named below. The value 3 is both the highest supported version and the
     * multi-select half-points version.
     */
    public static final int MAX_SUPPORTED_SCORING_VERSION = 3;
    public static final int MULTI_SELECT_HALF_POINTS = 3;
    public static final int NO_STREAK_POINTS = 2;
    public static final int STREAK_POINTS = 1;

    static {
        ScoringVersion scoringVersion = new ScoringVersion();
        INSTANCE = scoringVersion;
    }

    private ScoringVersion() {
    }
}
