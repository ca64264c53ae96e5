package app.kids;

import app.collection.UserFamilyManager;

import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection;

/**
 * The constructor takes renvoriaCollection, userFamilyManager, gson, which differs from the field
 * declaration order; callers must pass providers in the constructor order.
 */
public final class KidsCollectionFactory implements ci.Factory {
    private final ni.Provider gson;
    private final ni.Provider renvoriaCollection;
    private final ni.Provider userFamilyManager;

    public KidsCollectionFactory(ni.Provider renvoriaCollection2, ni.Provider userFamilyManager2, ni.Provider gson2) {
        this.renvoriaCollection = renvoriaCollection2;
        this.userFamilyManager = userFamilyManager2;
        this.gson = gson2;
    }

    public static KidsCollectionFactory create(ni.Provider renvoriaCollection2, ni.Provider userFamilyManager2, ni.Provider gson2) {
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
