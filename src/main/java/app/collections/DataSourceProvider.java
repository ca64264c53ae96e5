package app.collections;

import app.network.VerifiedCollectionApi;

import ni.a_2;

/**
 * Factory that builds a new CollectionRepositoryImpl on every get() call, from the api supplied by
 * the wrapped provider.
 */
public final class DataSourceProvider implements ci.e_2 {
    private final a_2 provider;

    public DataSourceProvider(a_2 provider) {
        this.provider = provider;
    }

    public static DataSourceProvider create(a_2 provider) {
        return new DataSourceProvider(provider);
    }

    public static CollectionRepositoryImpl createInstance(VerifiedCollectionApi verifiedCollectionApi) {
        return new CollectionRepositoryImpl(verifiedCollectionApi);
    }

    @Override
    public CollectionRepositoryImpl get() {
        // The cast assumes the provider yields a VerifiedCollectionApi; anything else fails here
        // at runtime.
        return createInstance((VerifiedCollectionApi) provider.get());
    }
}
