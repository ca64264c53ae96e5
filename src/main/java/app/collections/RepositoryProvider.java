/*
 * Factory that builds a new CollectionDetailRepositoryImpl on each get(). The provider is read on
 * every call, and createInstance holds the one constructor call that both paths use.
 */
package app.collections;

import app.network.VerifiedCollectionApi;

import javax.inject.Provider;

public final class RepositoryProvider implements dagger.internal.Factory {
    private final Provider provider;

    public RepositoryProvider(Provider provider) {
        this.provider = provider;
    }

    public static RepositoryProvider create(Provider provider) {
        return new RepositoryProvider(provider);
    }

    public static CollectionDetailRepositoryImpl createInstance(VerifiedCollectionApi verifiedCollectionApi) {
        return new CollectionDetailRepositoryImpl(verifiedCollectionApi);
    }

    @Override
    public CollectionDetailRepositoryImpl get() {
        // The provider's value is cast unchecked; a wrong binding throws ClassCastException here.
        return createInstance((VerifiedCollectionApi) provider.get());
    }
}
