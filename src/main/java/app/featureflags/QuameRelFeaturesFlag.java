/*
 * List-of-strings config value read from the config content, with Kotlin's empty list as the
 * fallback. It has no static instance and is built through its @Inject constructor.
 */
package app.featureflags;

import abtesting.ConfigValue;

import java.util.List;

import javax.inject.Inject;
import kotlin.collections.CollectionsKt;

public final class QuameRelFeaturesFlag extends ConfigValue<List<String>> {
    @Inject
    public QuameRelFeaturesFlag() {
    }

    @Override
    protected List<String> fallbackValue() {
        return CollectionsKt.emptyList();
    }

    @Override
    protected List<String> primaryValue() {
        return getConfigContent().getQuameRelNewFeatures();
    }
}
