/*
 * Produces a PinnedKahootsRepository by resolving a RenvoriaCollection and a RenvoriaApi from
 * providers inside get and passing both to the module's provideRenvoriaCollectionStore. Nothing is
 * resolved at construction and nothing is cached, so every get repeats both lookups and the module
 * call.
 */
package no.ixbevan.renvoria.android.di;

import app.network2.RenvoriaApi;
import follow.PinnedKahootsRepository;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;

public final class RecommendationFactory implements dagger.internal.Factory {
    private final ApplicationModule module;
    private final javax.inject.Provider collectionProvider;
    private final javax.inject.Provider renvoriaApiProvider;

    public RecommendationFactory(ApplicationModule module, javax.inject.Provider collectionProvider, javax.inject.Provider renvoriaApiProvider) {
        this.module = module;
        this.collectionProvider = collectionProvider;
        this.renvoriaApiProvider = renvoriaApiProvider;
    }

    public static RecommendationFactory create(ApplicationModule module, javax.inject.Provider collectionProvider, javax.inject.Provider renvoriaApiProvider) {
        return new RecommendationFactory(module, collectionProvider, renvoriaApiProvider);
    }

    /**
     * Static path for when both inputs are already resolved.
     */
    public static PinnedKahootsRepository provideRecommendations(ApplicationModule module, RenvoriaCollection renvoriaCollection, RenvoriaApi renvoriaApi) {
        // The module's collection store passes through dagger.internal.Preconditions.checkNotNullFromProvides and is cast to
        // PinnedKahootsRepository.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRenvoriaCollectionStore(renvoriaCollection, renvoriaApi));
    }

    @Override
    public PinnedKahootsRepository get() {
        // The collection provider is read before the API provider, so a failure in the first
        // prevents the second lookup.
        return provideRecommendations(this.module, (RenvoriaCollection) this.collectionProvider.get(), (RenvoriaApi) this.renvoriaApiProvider.get());
    }
}
