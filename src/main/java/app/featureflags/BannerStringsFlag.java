/*
 * Singleton config value mapping strings to strings: primaryValue takes the banner strings map
 * from the config content, and fallbackValue builds a new empty HashMap on each call.
 */
package app.featureflags;

import abtesting.ConfigValue;

import java.util.HashMap;

public final class BannerStringsFlag extends ConfigValue<HashMap<String, String>> {

    public static final BannerStringsFlag INSTANCE = new BannerStringsFlag();

    private BannerStringsFlag() { }

    @Override
    protected HashMap<String, String> fallbackValue() {
        return new HashMap<>();
    }

    @Override
    protected HashMap<String, String> primaryValue() {
        return getConfigContent().getBannerStrings();
    }
}
