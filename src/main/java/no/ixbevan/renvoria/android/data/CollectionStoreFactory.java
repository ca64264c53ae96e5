/*
 * Dagger factory that builds a new CollectionStore on every get call, pulling one value from each
 * of its three providers and passing them to the static builder. The static create and
 * createCollectionRepository methods make the factory or the store without needing a factory
 * instance. Nothing is cached, so each get call yields a distinct store.
 */
package no.ixbevan.renvoria.android.data;

import no.ixbevan.renvoria.android.account.GameStatistics;

public final class CollectionStoreFactory implements dagger.internal.Factory {

    private final javax.inject.Provider coordinator;
    private final javax.inject.Provider gson;
    private final javax.inject.Provider gameStatistics;

    public CollectionStoreFactory(javax.inject.Provider coordinator,
                                  javax.inject.Provider gson,
                                  javax.inject.Provider gameStatistics) {
        this.coordinator = coordinator;
        this.gson = gson;
        this.gameStatistics = gameStatistics;
    }

    public static CollectionStoreFactory create(javax.inject.Provider coordinator,
                                                javax.inject.Provider gson,
                                                javax.inject.Provider gameStatistics) {
        return new CollectionStoreFactory(coordinator, gson, gameStatistics);
    }

    /**
     * Takes the three dependencies already resolved and forwards them unchanged, in the order the
     * store's constructor expects.
     */
    public static CollectionStore createCollectionRepository(RenvoriaCollection coordinator, com.google.gson.Gson gson, GameStatistics gameStatistics) {
        return new CollectionStore(coordinator, gson, gameStatistics);
    }

    @Override
    public CollectionStore get() {
        // The provider named coordinator has to supply a RenvoriaCollection, or this cast fails at
        // runtime.
        return createCollectionRepository((RenvoriaCollection) coordinator.get(), (com.google.gson.Gson) gson.get(),
                (GameStatistics) gameStatistics.get());
    }
}
