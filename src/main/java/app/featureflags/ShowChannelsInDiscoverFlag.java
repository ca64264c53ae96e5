/*
 * Boolean config value with false as the fallback; unlike its neighbours it has no INSTANCE and
 * keeps Java's implicit public constructor.
 */
package app.featureflags;

import abtesting.ConfigValue;

public final class ShowChannelsInDiscoverFlag extends ConfigValue<Boolean> {

    @Override
    protected Boolean fallbackValue() {
        return false;
    }

    @Override
    protected Boolean primaryValue() {
        return getConfigContent().getShowChannelsInDiscover();
    }
}
