/*
 * Singleton integer split test for the scoring version, read from the config content with a
 * fallback of 1; defaultText returns a fixed string.
 */
package app.featureflags;

import abtesting.ConfigValue;

public final class PlayStoreScoringVersionSplitTest extends ConfigValue<Integer> {

    public static final PlayStoreScoringVersionSplitTest INSTANCE = new PlayStoreScoringVersionSplitTest();

    private PlayStoreScoringVersionSplitTest() {
    }

    @Override
    public String defaultText() {
        return "split_test_android_play_store_scoring_version";
    }

    @Override
    protected Integer fallbackValue() {
        return 1;
    }

    @Override
    protected Integer primaryValue() {
        return getConfigContent().getPlayStoreScoringVersion();
    }
}
