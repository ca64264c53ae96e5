package no.ixbevan.renvoria.android.di;

import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.StudyGroupCollectionRepository;
import studygroup3.StudyGroupManager;

/**
 * Holds providers, not instances, so each get() resolves the collection and study group manager
 * anew.
 */
public final class CollectionFactory2 implements ci.e_2 {
    private final ApplicationModule module;
    private final ni.a_2 collectionProvider;
    private final ni.a_2 studyGroupManagerProvider;

    public CollectionFactory2(ApplicationModule module, ni.a_2 collectionProvider, ni.a_2 studyGroupManagerProvider) {
        this.module = module;
        this.collectionProvider = collectionProvider;
        this.studyGroupManagerProvider = studyGroupManagerProvider;
    }

    /**
     * Static factory kept alongside the constructor; both produce an equivalent instance.
     */
    public static CollectionFactory2 create(ApplicationModule module, ni.a_2 collectionProvider, ni.a_2 studyGroupManagerProvider) {
        return new CollectionFactory2(module, collectionProvider, studyGroupManagerProvider);
    }

    public static StudyGroupCollectionRepository provideCollectionData(ApplicationModule module, RenvoriaCollection renvoriaCollection, StudyGroupManager studyGroupManager) {
        // Output of the module goes through ci.g_2.d, then is cast; a mismatched type fails with
        // ClassCastException.
        return (StudyGroupCollectionRepository) ci.g_2.d(module.provideStudyGroupCollectionRepository(renvoriaCollection, studyGroupManager));
    }

    @Override
    public StudyGroupCollectionRepository get() {
        // Provider results are cast unchecked; a provider yielding the wrong type throws here, not
        // at construction.
        return provideCollectionData(this.module, (RenvoriaCollection) this.collectionProvider.get(), (StudyGroupManager) this.studyGroupManagerProvider.get());
    }
}
