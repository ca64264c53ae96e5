/*
 * Singleton config value typed as a raw HashMap, filled from the config content's
 * popular-character models; the fallback is a new empty map on each call.
 */
package app.featureflags;

import abtesting.ConfigValue;

import java.util.HashMap;

public final class PopularCharactersFlag extends ConfigValue<HashMap> {

    public static final PopularCharactersFlag INSTANCE = new PopularCharactersFlag();

    private PopularCharactersFlag() {
    }

    @Override
    protected HashMap fallbackValue() {
        return new HashMap<>();
    }

    @Override
    protected HashMap primaryValue() {
        return getConfigContent().getAllPopularCharactersModels();
    }
}
