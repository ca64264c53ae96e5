package no.ixbevan.renvoria.android.di;

import android.content.Context;

/**
 * Needs only the module; every get() asks the module again rather than caching.
 */
public final class ContextFactory implements ci.e_2 {
    private final ApplicationModule module;

    public ContextFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ContextFactory create(ApplicationModule module) {
        return new ContextFactory(module);
    }

    public static Context provideContext(ApplicationModule module) {
        // The module's context passes through ci.g_2.d before the cast to Context.
        return (Context) ci.g_2.d(module.provideApplicationContext());
    }

    @Override
    public Context get() {
        return provideContext(this.module);
    }
}
