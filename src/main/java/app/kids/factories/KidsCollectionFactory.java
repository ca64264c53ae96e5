package app.kids.factories;

import app.media.NavigationGlobalStorage;

import ci.e_2;

import ni.a_2;

import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection;

/**
 * Builds a new KidsRenvoriaSelectViewModel on each get(), from a KidsRenvoriaCollection and
 * NavigationGlobalStorage in that order.
 */
public final class KidsCollectionFactory implements e_2 {
    private final a_2 collectionProvider;
    private final a_2 navigationStorageProvider;

    public KidsCollectionFactory(a_2 collectionProvider, a_2 navigationStorageProvider) {
        this.collectionProvider = collectionProvider;
        this.navigationStorageProvider = navigationStorageProvider;
    }

    public static KidsCollectionFactory create(a_2 collectionProvider, a_2 navigationStorageProvider) {
        return new KidsCollectionFactory(collectionProvider, navigationStorageProvider);
    }

    public static KidsRenvoriaSelectViewModel createInstance(KidsRenvoriaCollection kidsRenvoriaCollection, NavigationGlobalStorage navigationGlobalStorage) {
        return new KidsRenvoriaSelectViewModel(kidsRenvoriaCollection, navigationGlobalStorage);
    }

    @Override
    public KidsRenvoriaSelectViewModel get() {
        // Each cast fails if a provider is wired to another type.
        return createInstance((KidsRenvoriaCollection) this.collectionProvider.get(), (NavigationGlobalStorage) this.navigationStorageProvider.get());
    }
}
