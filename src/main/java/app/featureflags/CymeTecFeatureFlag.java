package app.featureflags;

import abtesting.ConfigValue;
import no.ixbevan.renvoria.android.restapi.models.CymeTecFormatModels;

/**
 * AI hub flag: on only when the config itself lists AI hub formats; off by default.
 */
public final class CymeTecFeatureFlag extends ConfigValue<Boolean> {

    public static final CymeTecFeatureFlag INSTANCE = new CymeTecFeatureFlag();

    private CymeTecFeatureFlag() { }

    public static boolean getValue() {
        return INSTANCE.resolve();
    }

    @Override
    protected Boolean fallbackValue() {
        return false;
    }

    @Override
    protected Boolean primaryValue() {
        CymeTecFormatModels formats = getConfigContent().getCymeTecFormats();
        return formats != null && !formats.getFormats().isEmpty() ? Boolean.TRUE : null;
    }
}
