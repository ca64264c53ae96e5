/*
 * Factory that builds a new CollectionRepositoryImpl on each get(), from whatever
 * VerifiedCollectionApi the provider hands out. create and get share the single constructor call
 * in createInstance.
 */
package app.collections;

import app.network.VerifiedCollectionApi;

import javax.inject.Provider;

public final class DataSourceProvider implements dagger.internal.Factory {
    private final Provider provider;

    public DataSourceProvider(Provider provider) {
        this.provider = provider;
    }

    public static DataSourceProvider create(Provider provider) {
        return new DataSourceProvider(provider);
    }

    public static CollectionRepositoryImpl createInstance(VerifiedCollectionApi verifiedCollectionApi) {
        return new CollectionRepositoryImpl(verifiedCollectionApi);
    }

    @Override
    public CollectionRepositoryImpl get() {
        // The cast fails at runtime if the provider is bound to something other than a
        // VerifiedCollectionApi.
        return createInstance((VerifiedCollectionApi) provider.get());
    }
}
