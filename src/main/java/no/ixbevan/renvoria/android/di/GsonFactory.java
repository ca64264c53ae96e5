package no.ixbevan.renvoria.android.di;

import com.google.gson.Gson;

/**
 * Supplies Gson from ApplicationModule.provideGson each time get() is called.
 */
public final class GsonFactory implements injection.Factory<Gson> {
    private final ApplicationModule module;

    public GsonFactory(ApplicationModule applicationModule) {
        this.module = applicationModule;
    }

    public static GsonFactory create(ApplicationModule applicationModule) {
        return new GsonFactory(applicationModule);
    }

    /**
     * checkNotNullFromProvides turns a null Gson into an exception.
     */
    public static Gson newInstance(ApplicationModule applicationModule) {
        return (Gson) injection.Preconditions.checkNotNullFromProvides(applicationModule.provideGson());
    }

    @Override // providers.Provider
    public Gson get() {
        return newInstance(this.module);
    }
}
