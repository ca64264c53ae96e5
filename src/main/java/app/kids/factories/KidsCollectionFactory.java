/*
 * Both providers are read on every get(), so each new view model holds whatever instances those
 * providers return at that moment. The static createInstance lets callers build one directly,
 * without going through providers.
 */
package app.kids.factories;

import app.media.NavigationGlobalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection;

/**
 * Builds a new KidsRenvoriaSelectViewModel on each get(), from a KidsRenvoriaCollection and
 * NavigationGlobalStorage in that order.
 */
public final class KidsCollectionFactory implements Factory {
    private final Provider collectionProvider;
    private final Provider navigationStorageProvider;

    public KidsCollectionFactory(Provider collectionProvider, Provider navigationStorageProvider) {
        this.collectionProvider = collectionProvider;
        this.navigationStorageProvider = navigationStorageProvider;
    }

    public static KidsCollectionFactory create(Provider collectionProvider, Provider navigationStorageProvider) {
        return new KidsCollectionFactory(collectionProvider, navigationStorageProvider);
    }

    public static KidsRenvoriaSelectViewModel createInstance(KidsRenvoriaCollection kidsRenvoriaCollection, NavigationGlobalStorage navigationGlobalStorage) {
        return new KidsRenvoriaSelectViewModel(kidsRenvoriaCollection, navigationGlobalStorage);
    }

    @Override
    public KidsRenvoriaSelectViewModel get() {
        // The casts are checked only at runtime: a provider bound to another type throws
        // ClassCastException here.
        return createInstance((KidsRenvoriaCollection) this.collectionProvider.get(), (NavigationGlobalStorage) this.navigationStorageProvider.get());
    }
}
