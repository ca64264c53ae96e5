/*
 * Produces a StudyGroupCollection by fetching a RenvoriaCollection and a StudyGroupManager from
 * their providers when get runs, then delegating to the module's
 * provideStudyGroupCollectionRepository. The factory caches nothing, so any reuse of the result
 * depends on the module.
 */
package no.ixbevan.renvoria.android.di;

import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.StudyGroupCollection;
import studygroup3.StudyGroupManager;

public final class CollectionFactory2 implements dagger.internal.Factory {
    private final ApplicationModule module;
    private final javax.inject.Provider collectionProvider;
    private final javax.inject.Provider studyGroupManagerProvider;

    public CollectionFactory2(ApplicationModule module, javax.inject.Provider collectionProvider, javax.inject.Provider studyGroupManagerProvider) {
        this.module = module;
        this.collectionProvider = collectionProvider;
        this.studyGroupManagerProvider = studyGroupManagerProvider;
    }

    public static CollectionFactory2 create(ApplicationModule module, javax.inject.Provider collectionProvider, javax.inject.Provider studyGroupManagerProvider) {
        return new CollectionFactory2(module, collectionProvider, studyGroupManagerProvider);
    }

    /**
     * Static entry that skips the providers when both inputs are already at hand.
     */
    public static StudyGroupCollection provideCollectionData(ApplicationModule module, RenvoriaCollection renvoriaCollection, StudyGroupManager studyGroupManager) {
        // Output of the module goes through dagger.internal.Preconditions.checkNotNullFromProvides, then is cast; a mismatched type fails with
        // ClassCastException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideStudyGroupCollectionRepository(renvoriaCollection, studyGroupManager));
    }

    @Override
    public StudyGroupCollection get() {
        // The collection provider is queried before the manager provider, and both results are
        // cast before the module is called.
        return provideCollectionData(this.module, (RenvoriaCollection) this.collectionProvider.get(), (StudyGroupManager) this.studyGroupManagerProvider.get());
    }
}
