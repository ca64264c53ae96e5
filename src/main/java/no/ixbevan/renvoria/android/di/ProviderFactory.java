/*
 * Supplies SecurePrefs by calling the module's provideSecurePreferences on each get. The stored
 * module is its only input, and no instance is kept.
 */
package no.ixbevan.renvoria.android.di;

import app.storage3.SecurePrefs;

public final class ProviderFactory implements dagger.internal.Factory {
    private final ApplicationModule module;

    public ProviderFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ProviderFactory create(ApplicationModule module) {
        return new ProviderFactory(module);
    }

    /**
     * Static form for callers that hold a module but no factory.
     */
    public static SecurePrefs provideProvider(ApplicationModule module) {
        // The module's secure preferences pass through dagger.internal.Preconditions.checkNotNullFromProvides before the cast to SecurePrefs.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSecurePreferences());
    }

    @Override
    public SecurePrefs get() {
        return provideProvider(this.module);
    }
}
