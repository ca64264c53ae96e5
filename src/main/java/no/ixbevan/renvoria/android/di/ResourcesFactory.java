/*
 * Supplies android Resources through the module's provideResources on each get. The stored module
 * is the only input, and no value is kept.
 */
package no.ixbevan.renvoria.android.di;

import android.content.res.Resources;

public final class ResourcesFactory implements dagger.internal.Factory {
    private final ApplicationModule module;

    public ResourcesFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ResourcesFactory create(ApplicationModule module) {
        return new ResourcesFactory(module);
    }

    /**
     * Static form for callers with a module and no factory.
     */
    public static Resources provideResources(ApplicationModule module) {
        // The module's resources pass through dagger.internal.Preconditions.checkNotNullFromProvides before the cast to Resources.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideResources());
    }

    @Override
    public Resources get() {
        return provideResources(this.module);
    }
}
