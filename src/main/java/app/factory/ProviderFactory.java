package app.factory;

import app.network2.RenvoriaApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new RenvoriaServiceRepository on every get(), pulling the RenvoriaApi from the provider at
 * that moment rather than caching one.
 */
public final class ProviderFactory implements Factory<RenvoriaServiceRepository> {
    private final Provider renvoriaApiProvider;

    public ProviderFactory(Provider renvoriaApiProvider) {
        this.renvoriaApiProvider = renvoriaApiProvider;
    }

    public static ProviderFactory create(Provider renvoriaApiProvider) {
        return new ProviderFactory(renvoriaApiProvider);
    }

    public static RenvoriaServiceRepository newInstance(RenvoriaApi renvoriaApi) {
        return new RenvoriaServiceRepository(renvoriaApi);
    }

    @Override
    public RenvoriaServiceRepository get() {
        return newInstance((RenvoriaApi) renvoriaApiProvider.get());
    }
}
