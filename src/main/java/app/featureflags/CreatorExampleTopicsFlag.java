/*
 * Singleton config value mapping each string key to a list of strings, read from the config
 * content; the fallback is a new empty HashMap on each call, so it has no keys.
 */
package app.featureflags;

import abtesting.ConfigValue;

import java.util.HashMap;
import java.util.List;

public final class CreatorExampleTopicsFlag extends ConfigValue<HashMap<String, List<String>>> {

    public static final CreatorExampleTopicsFlag INSTANCE = new CreatorExampleTopicsFlag();

    private CreatorExampleTopicsFlag() { }

    @Override
    protected HashMap<String, List<String>> fallbackValue() {
        return new HashMap<>();
    }

    @Override
    protected HashMap<String, List<String>> primaryValue() {
        return getConfigContent().getCreatorExampleTopics();
    }
}
