/*
 * Supplies an android Context by calling the module's provideApplicationContext on each get. It
 * has no providers, so the stored module is its only input, and a null module fails at get with
 * NullPointerException.
 */
package no.ixbevan.renvoria.android.di;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory {
    private final ApplicationModule module;

    public ContextFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ContextFactory create(ApplicationModule module) {
        return new ContextFactory(module);
    }

    public static Context provideContext(ApplicationModule module) {
        // The module's context passes through dagger.internal.Preconditions.checkNotNullFromProvides before the cast to Context.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideApplicationContext());
    }

    @Override
    public Context get() {
        return provideContext(this.module);
    }
}
