/*
 * Singleton integer config value for the compatibility level, read from the config content by
 * primaryValue. Its fallback is GameAccessCheck.CHALLENGE_VERSION_LIMIT, the same constant
 * CreateChallengeCompatibilityFlag uses, so one edit to it moves both defaults.
 */
package app.featureflags;

import abtesting.ConfigValue;
import app.network2.GameAccessCheck;

public final class CompatibilityLevelSplitTest extends ConfigValue<Integer> {

    public static final CompatibilityLevelSplitTest INSTANCE = new CompatibilityLevelSplitTest();

    private CompatibilityLevelSplitTest() {}


    @Override
    public String defaultText() {
        return "split_test_android_play_store_compatibility_level";
    }

    @Override
    protected Integer fallbackValue() {
        return GameAccessCheck.CHALLENGE_VERSION_LIMIT;
    }

    @Override
    protected Integer primaryValue() {
        return getConfigContent().getCompatibilityLevel();
    }
}
