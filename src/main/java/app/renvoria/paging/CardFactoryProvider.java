/*
 * Dagger factory that reads a RenvoriaApi from its single provider on every get() call and returns
 * a new RenvoriaPagedDataSource; createCard does the same for a caller-supplied API.
 */
package app.renvoria.paging;

import dagger.internal.Factory;

import app.network2.RenvoriaApi;

/**
 * Provider that builds a new RenvoriaPagedDataSource from the injected API provider.
 */
public final class CardFactoryProvider implements Factory {

    private final javax.inject.Provider provider;

    public CardFactoryProvider(javax.inject.Provider provider) {
        this.provider = provider;
    }

    public static CardFactoryProvider create(javax.inject.Provider provider) {
        return new CardFactoryProvider(provider);
    }

    public static RenvoriaPagedDataSource createCard(RenvoriaApi api) {
        return new RenvoriaPagedDataSource(api);
    }

    @Override
    public RenvoriaPagedDataSource get() {
        return createCard((RenvoriaApi) this.provider.get());
    }
}
