package app.kids;

import app.collection.UserFamilyManager;

import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection;

/**
 * The constructor takes renvoriaCollection, userFamilyManager, gson, which differs from the field
 * declaration order; callers must pass providers in the constructor order.
 */
public final class KidsCollectionFactory implements dagger.internal.Factory {
    private final javax.inject.Provider gson;
    private final javax.inject.Provider renvoriaCollection;
    private final javax.inject.Provider userFamilyManager;

    public KidsCollectionFactory(javax.inject.Provider renvoriaCollection2, javax.inject.Provider userFamilyManager2, javax.inject.Provider gson2) {
        this.renvoriaCollection = renvoriaCollection2;
        this.userFamilyManager = userFamilyManager2;
        this.gson = gson2;
    }

    public static KidsCollectionFactory create(javax.inject.Provider renvoriaCollection2, javax.inject.Provider userFamilyManager2, javax.inject.Provider gson2) {
        return new KidsCollectionFactory(renvoriaCollection2, userFamilyManager2, gson2);
    }

    public static KidsRenvoriaSelector newInstance(KidsRenvoriaCollection renvoriaCollection2, UserFamilyManager userFamilyManager2, com.google.gson.Gson gson2) {
        return new KidsRenvoriaSelector(renvoriaCollection2, userFamilyManager2, gson2);
    }

    @Override
    public KidsRenvoriaSelector get() {
        // The third provider must supply a com.google.gson.Gson, or the cast throws.
        return newInstance((KidsRenvoriaCollection) this.renvoriaCollection.get(), (UserFamilyManager) this.userFamilyManager.get(), (com.google.gson.Gson) this.gson.get());
    }
}
