/*
 * Singleton config value carrying a SharingSpecialEventsModel from the config content. The
 * fallback is null, so any code that can receive the fallback must handle a missing model.
 */
package app.featureflags;

import abtesting.ConfigValue;
import no.ixbevan.renvoria.android.restapi.models.SharingSpecialEventsModel;

public final class SharingSpecialEventsFlag extends ConfigValue<SharingSpecialEventsModel> {

    public static final SharingSpecialEventsFlag INSTANCE = new SharingSpecialEventsFlag();

    private SharingSpecialEventsFlag() { }


    @Override
    protected SharingSpecialEventsModel fallbackValue() {
        return null;
    }

    @Override
    protected SharingSpecialEventsModel primaryValue() {
        return getConfigContent().getSharingSpecialEvents();
    }
}
