/*
 * Dagger factory wrapping one provider: each get() call reads a BellaLorManager from it and
 * returns a new BellaLorProgressViewModel built by the static createPresenter.
 */
package app.renvoria.bellalor;

import dagger.internal.Factory;

import bellalor.BellaLorManager;

/**
 * Provider that builds a BellaLorProgressViewModel from a manager provider.
 */
public final class PresenterProvider implements Factory {

    private final javax.inject.Provider provider;

    public PresenterProvider(javax.inject.Provider provider) {
        this.provider = provider;
    }

    public static PresenterProvider create(javax.inject.Provider provider) {
        return new PresenterProvider(provider);
    }

    public static BellaLorProgressViewModel createPresenter(BellaLorManager bellaLorManager) {
        return new BellaLorProgressViewModel(bellaLorManager);
    }

    @Override
    public BellaLorProgressViewModel get() {
        // The provider is untyped, so a value that is not a BellaLorManager fails here with a
        // ClassCastException.
        return createPresenter((BellaLorManager) this.provider.get());
    }
}
