/*
 * Singleton boolean config value for read-aloud, taken from the config content, with false as the
 * fallback.
 */
package app.featureflags;

import abtesting.ConfigValue;

public final class ReadAloudFlag extends ConfigValue<Boolean> {

    public static final ReadAloudFlag INSTANCE = new ReadAloudFlag();

    private ReadAloudFlag () { }

    @Override
    protected Boolean fallbackValue() {
        return false;
    }

    @Override
    protected Boolean primaryValue() {
        return getConfigContent().getReadAloud();
    }
}
