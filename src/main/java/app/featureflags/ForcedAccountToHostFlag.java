/*
 * Singleton boolean config value taken from forcedAccountToHost() on the config content, with
 * false as the fallback.
 */
package app.featureflags;

import abtesting.ConfigValue;

public final class ForcedAccountToHostFlag extends ConfigValue<Boolean> {

    public static final ForcedAccountToHostFlag INSTANCE = new ForcedAccountToHostFlag();

    private ForcedAccountToHostFlag() { }

    @Override
    protected Boolean fallbackValue() {
        return false;
    }

    @Override
    protected Boolean primaryValue() {
        return getConfigContent().forcedAccountToHost();
    }
}
