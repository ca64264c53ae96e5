/*
 * Singleton integer config value for the create-challenge compatibility level. Unlike the split
 * tests beside it, it overrides no defaultText; its fallback is
 * GameAccessCheck.CHALLENGE_VERSION_LIMIT.
 */
package app.featureflags;

import abtesting.ConfigValue;
import app.network2.GameAccessCheck;

public final class CreateChallengeCompatibilityFlag extends ConfigValue<Integer> {

    public static final CreateChallengeCompatibilityFlag INSTANCE = new CreateChallengeCompatibilityFlag();

    private CreateChallengeCompatibilityFlag() {}

    @Override
    protected Integer fallbackValue() {
        return GameAccessCheck.CHALLENGE_VERSION_LIMIT;
    }

    @Override
    protected Integer primaryValue() {
        return getConfigContent().getCreateChallengeCompatibilityLevel();
    }
}
