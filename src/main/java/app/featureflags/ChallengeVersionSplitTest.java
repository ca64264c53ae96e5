/*
 * Singleton integer config value for the challenge version. primaryValue reads it from the config
 * content; fallbackValue returns GameAccessCheck.LEGACY_VERSION_LIMIT, so changing that constant
 * changes this default. defaultText returns a fixed string.
 */
package app.featureflags;

import abtesting.ConfigValue;
import app.network2.GameAccessCheck;

public final class ChallengeVersionSplitTest extends ConfigValue<Integer> {

    public static final ChallengeVersionSplitTest INSTANCE = new ChallengeVersionSplitTest();

    private ChallengeVersionSplitTest() {}

    @Override
    public String defaultText() {
        return "split_test_android_play_store_challenge_version";
    }

    @Override
    protected Integer fallbackValue() {
        return GameAccessCheck.LEGACY_VERSION_LIMIT;
    }

    @Override
    protected Integer primaryValue() {
        return getConfigContent().getChallengeVersion();
    }
}
