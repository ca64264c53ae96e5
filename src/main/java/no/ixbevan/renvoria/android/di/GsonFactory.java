/*
 * Exposes ApplicationModule.provideGson as a Dagger factory. Each get() calls the module again and
 * keeps no instance.
 */
package no.ixbevan.renvoria.android.di;

import com.google.gson.Gson;

public final class GsonFactory implements dagger.internal.Factory<Gson> {
    private final ApplicationModule module;

    public GsonFactory(ApplicationModule applicationModule) {
        this.module = applicationModule;
    }

    public static GsonFactory create(ApplicationModule applicationModule) {
        return new GsonFactory(applicationModule);
    }

    public static Gson newInstance(ApplicationModule applicationModule) {
        // A null Gson from the module throws a NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideGson());
    }

    @Override // javax.inject.Provider
    public Gson get() {
        return newInstance(this.module);
    }
}
