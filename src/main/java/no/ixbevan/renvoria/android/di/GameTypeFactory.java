/*
 * Yields a FlashcardGameRepository from the module's provideLocalizationCache, called afresh on
 * every get. The factory depends only on the stored module and keeps no result of its own.
 */
package no.ixbevan.renvoria.android.di;

import app.flashcards.FlashcardGameRepository;

public final class GameTypeFactory implements dagger.internal.Factory {
    private final ApplicationModule module;

    public GameTypeFactory(ApplicationModule module) {
        this.module = module;
    }

    public static GameTypeFactory create(ApplicationModule module) {
        return new GameTypeFactory(module);
    }

    /**
     * The static form lets callers get the value from a module without creating a factory.
     */
    public static FlashcardGameRepository provideGameType(ApplicationModule module) {
        // Returns what provideLocalizationCache yields, after dagger.internal.Preconditions.checkNotNullFromProvides, cast to
        // FlashcardGameRepository.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLocalizationCache());
    }

    @Override
    public FlashcardGameRepository get() {
        return provideGameType(this.module);
    }
}
