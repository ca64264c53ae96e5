package app.renvoria.paging;

import ci.e_2;

import app.network2.RenvoriaApi;

/**
 * Provider that builds a new RenvoriaPagedDataSource from the injected API provider.
 */
public final class CardFactoryProvider implements e_2 {

    private final ni.a_2 provider;

    public CardFactoryProvider(ni.a_2 provider) {
        this.provider = provider;
    }

    public static CardFactoryProvider create(ni.a_2 provider) {
        return new CardFactoryProvider(provider);
    }

    /**
     * Static so callers can build the data source without a provider instance.
     */
    public static RenvoriaPagedDataSource createCard(RenvoriaApi api) {
        return new RenvoriaPagedDataSource(api);
    }

    @Override
    public RenvoriaPagedDataSource get() {
        // A new data source is made on every call; nothing is cached here.
        return createCard((RenvoriaApi) this.provider.get());
    }
}
