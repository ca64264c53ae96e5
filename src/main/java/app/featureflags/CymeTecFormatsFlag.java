package app.featureflags;

import abtesting.ConfigValue;
import no.ixbevan.renvoria.android.restapi.models.CymeTecFormatModel;
import no.ixbevan.renvoria.android.restapi.models.CymeTecFormatModels;

import pi.r_2;

/**
 * Config value holding the list of AI hub formats; the fallback list holds only the model's
 * default format.
 */
public final class CymeTecFormatsFlag extends ConfigValue<CymeTecFormatModels> {

    public static final CymeTecFormatsFlag INSTANCE = new CymeTecFormatsFlag();

    private CymeTecFormatsFlag() { }

    @Override
    protected CymeTecFormatModels fallbackValue() {
        // Wraps the single DEFAULT format in a list so callers never see an empty format list from
        // the fallback.
        return new CymeTecFormatModels(r_2.e(CymeTecFormatModel.Companion.getDEFAULT()));
    }

    @Override
    protected CymeTecFormatModels primaryValue() {
        return getConfigContent().getCymeTecFormats();
    }
}
