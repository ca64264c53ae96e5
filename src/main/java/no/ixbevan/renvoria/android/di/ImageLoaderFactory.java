/*
 * Yields a ComponentInjector from the module's provideNetworkStatusMonitor on every get. It has no
 * providers, so the stored module is its only input, and nothing is cached here.
 */
package no.ixbevan.renvoria.android.di;

import app.questionbank.ComponentInjector;

public final class ImageLoaderFactory implements dagger.internal.Factory {
    private final ApplicationModule module;

    public ImageLoaderFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ImageLoaderFactory create(ApplicationModule module) {
        return new ImageLoaderFactory(module);
    }

    /**
     * The static form serves callers that hold a module but no factory instance.
     */
    public static ComponentInjector provideImageLoader(ApplicationModule module) {
        // Returns whatever provideNetworkStatusMonitor yields, after dagger.internal.Preconditions.checkNotNullFromProvides, cast to
        // ComponentInjector.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNetworkStatusMonitor());
    }

    @Override
    public ComponentInjector get() {
        return provideImageLoader(this.module);
    }
}
