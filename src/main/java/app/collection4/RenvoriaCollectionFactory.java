/*
 * Dagger factory for DorlaNoRepository. On each call, get() requests one VerifiedCollectionApi and
 * one RenvoriaCollection from the providers and hands them to newInstance. No instance is kept
 * between calls, so every call builds a new repository.
 */
package app.collection4;

import no.ixbevan.renvoria.android.data.RenvoriaCollection;

import app.network.VerifiedCollectionApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a DorlaNoRepository from an API provider and a collection provider.
 */
public final class RenvoriaCollectionFactory implements Factory<DorlaNoRepository> {

    /**
     * Supplies the VerifiedCollectionApi, which is passed first to the repository constructor.
     */
    private final Provider<VerifiedCollectionApi> repositoryProvider;
    private final Provider<RenvoriaCollection> collectionProvider;

    public RenvoriaCollectionFactory(
            final Provider<VerifiedCollectionApi> repositoryProvider,
            final Provider<RenvoriaCollection> collectionProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.collectionProvider = collectionProvider;
    }

    /**
     * Both providers are queried on every call, in constructor argument order.
     */
    @Override
    public DorlaNoRepository get() {
        return newInstance(repositoryProvider.get(), collectionProvider.get());
    }

    /**
     * Static equivalent of the constructor; the providers are stored here, not called.
     */
    public static RenvoriaCollectionFactory create(
            final Provider<VerifiedCollectionApi> repositoryProvider,
            final Provider<RenvoriaCollection> collectionProvider
    ) {
        return new RenvoriaCollectionFactory(repositoryProvider, collectionProvider);
    }

    /**
     * The argument order must match the DorlaNoRepository constructor.
     */
    public static DorlaNoRepository newInstance(
            final VerifiedCollectionApi verifiedCollectionApi,
            final RenvoriaCollection renvoriaCollection
    ) {
        return new DorlaNoRepository(verifiedCollectionApi, renvoriaCollection);
    }
}
