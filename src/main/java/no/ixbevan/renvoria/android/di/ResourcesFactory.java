package no.ixbevan.renvoria.android.di;

import android.content.res.Resources;

/**
 * Needs only the module; each get() asks it again, with no caching here.
 */
public final class ResourcesFactory implements ci.e_2 {
    private final ApplicationModule module;

    public ResourcesFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ResourcesFactory create(ApplicationModule module) {
        return new ResourcesFactory(module);
    }

    public static Resources provideResources(ApplicationModule module) {
        // The module's resources pass through ci.g_2.d before the cast to Resources.
        return (Resources) ci.g_2.d(module.provideResources());
    }

    @Override
    public Resources get() {
        return provideResources(this.module);
    }
}
