/*
 * Dagger factory that returns the CoroutineScope from ApplicationModule.provideCoroutineScope,
 * asking the module again on each get().
 */
package no.ixbevan.renvoria.android.di;

import kotlinx.coroutines.CoroutineScope;

public final class LocalizationFactory implements dagger.internal.Factory<CoroutineScope> {
    private final ApplicationModule module;

    public LocalizationFactory(ApplicationModule applicationModule) {
        this.module = applicationModule;
    }

    public static LocalizationFactory create(ApplicationModule applicationModule) {
        return new LocalizationFactory(applicationModule);
    }

    public static CoroutineScope newInstance(ApplicationModule applicationModule) {
        // A null scope from the module throws a NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(applicationModule.provideCoroutineScope());
    }

    @Override // javax.inject.Provider
    public CoroutineScope get() {
        return newInstance(this.module);
    }
}
