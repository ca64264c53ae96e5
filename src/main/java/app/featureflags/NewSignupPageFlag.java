/*
 * Singleton boolean config value read from newSignupPage() on the config content; unlike most
 * flags here, its fallback is true rather than false.
 */
package app.featureflags;

import abtesting.ConfigValue;

public final class NewSignupPageFlag extends ConfigValue<Boolean> {

    public static final NewSignupPageFlag INSTANCE = new NewSignupPageFlag();

    private NewSignupPageFlag() { }

    @Override
    protected Boolean fallbackValue() {
        return true;
    }

    @Override
    protected Boolean primaryValue() {
        return getConfigContent().newSignupPage();
    }
}
