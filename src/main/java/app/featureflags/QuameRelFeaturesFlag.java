package app.featureflags;

import abtesting.ConfigValue;

import java.util.List;

import javax.inject.Inject;
import pi.r_2;

/**
 * List of new features shown on the plan overview; no shared instance.
 */
public final class QuameRelFeaturesFlag extends ConfigValue<List<String>> {
    @Inject
    public QuameRelFeaturesFlag() {
    }

    @Override
    protected List<String> fallbackValue() {
        return r_2.o();
    }

    @Override
    protected List<String> primaryValue() {
        return getConfigContent().getQuameRelNewFeatures();
    }
}
