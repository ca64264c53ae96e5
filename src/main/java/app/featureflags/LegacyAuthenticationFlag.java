/*
 * Boolean config value for the legacy authentication flow, with false as the fallback. It has no
 * static instance; the public @Inject constructor lets Dagger create it.
 */
package app.featureflags;

import abtesting.ConfigValue;
import javax.inject.Inject;

public final class LegacyAuthenticationFlag extends ConfigValue<Boolean> {
    @Inject
    public LegacyAuthenticationFlag() {
    }

    @Override
    protected Boolean fallbackValue() {
        return false;
    }

    @Override
    protected Boolean primaryValue() {
        return getConfigContent().getAuthenticationLegacyFlow();
    }
}
