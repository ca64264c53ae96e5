package no.ixbevan.renvoria.android.data;

import no.ixbevan.renvoria.android.account.GameStatistics;

/**
 * Injection factory that builds a new CollectionStore on every get call.
 */
public final class CollectionStoreFactory implements ci.e_2 {

    private final ni.a_2 coordinator;
    private final ni.a_2 gson;
    private final ni.a_2 gameStatistics;

    public CollectionStoreFactory(ni.a_2 coordinator,
                                  ni.a_2 gson,
                                  ni.a_2 gameStatistics) {
        this.coordinator = coordinator;
        this.gson = gson;
        this.gameStatistics = gameStatistics;
    }

    public static CollectionStoreFactory create(ni.a_2 coordinator,
                                                ni.a_2 gson,
                                                ni.a_2 gameStatistics) {
        return new CollectionStoreFactory(coordinator, gson, gameStatistics);
    }

    public static CollectionStore createCollectionRepository(RenvoriaCollection coordinator, com.google.gson.d_2 gson, GameStatistics gameStatistics) {
        return new CollectionStore(coordinator, gson, gameStatistics);
    }

    @Override
    public CollectionStore get() {
        // The provider named coordinator has to supply a RenvoriaCollection, or this cast fails at
        // runtime.
        return createCollectionRepository((RenvoriaCollection) coordinator.get(), (com.google.gson.d_2) gson.get(),
                (GameStatistics) gameStatistics.get());
    }
}
