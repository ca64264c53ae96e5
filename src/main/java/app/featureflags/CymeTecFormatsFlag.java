/*
 * Singleton config value holding a CymeTecFormatModels collection read from the config content.
 * Its fallback is never empty: it wraps a one-element list built from
 * CymeTecFormatModel.Companion.getDEFAULT(), so the fallback list holds exactly that one default
 * format.
 */
package app.featureflags;

import abtesting.ConfigValue;
import no.ixbevan.renvoria.android.restapi.models.CymeTecFormatModel;
import no.ixbevan.renvoria.android.restapi.models.CymeTecFormatModels;

import kotlin.collections.CollectionsKt;

public final class CymeTecFormatsFlag extends ConfigValue<CymeTecFormatModels> {

    public static final CymeTecFormatsFlag INSTANCE = new CymeTecFormatsFlag();

    private CymeTecFormatsFlag() { }

    @Override
    protected CymeTecFormatModels fallbackValue() {
        return new CymeTecFormatModels(CollectionsKt.listOf(CymeTecFormatModel.Companion.getDEFAULT()));
    }

    @Override
    protected CymeTecFormatModels primaryValue() {
        return getConfigContent().getCymeTecFormats();
    }
}
