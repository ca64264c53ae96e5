/*
 * Singleton boolean config value read from getYoutubeFallBackToStandardPlayer() on the config
 * content; unlike most flags here, its fallback is true.
 */
package app.featureflags;

import abtesting.ConfigValue;

public final class YoutubeFallbackFlag extends ConfigValue<Boolean> {

    public static final YoutubeFallbackFlag INSTANCE = new YoutubeFallbackFlag();

    private YoutubeFallbackFlag () { }

    @Override
    protected Boolean fallbackValue() {
        return true;
    }

    @Override
    protected Boolean primaryValue() {
        return getConfigContent().getYoutubeFallBackToStandardPlayer();
    }
}
