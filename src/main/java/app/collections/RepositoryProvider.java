package app.collections;

import app.network.VerifiedCollectionApi;

import ni.a_2;

/**
 * Same shape as DataSourceProvider, but builds CollectionDetailRepositoryImpl, a fresh instance on
 * each get().
 */
public final class RepositoryProvider implements ci.e_2 {
    private final a_2 provider;

    public RepositoryProvider(a_2 provider) {
        this.provider = provider;
    }

    public static RepositoryProvider create(a_2 provider) {
        return new RepositoryProvider(provider);
    }

    public static CollectionDetailRepositoryImpl createInstance(VerifiedCollectionApi verifiedCollectionApi) {
        return new CollectionDetailRepositoryImpl(verifiedCollectionApi);
    }

    @Override
    public CollectionDetailRepositoryImpl get() {
        // The provider must yield a VerifiedCollectionApi or the cast throws.
        return createInstance((VerifiedCollectionApi) provider.get());
    }
}
