package no.ixbevan.renvoria.android.di;

import app.flashcards.FlashcardGameRepository;

/**
 * Needs only the module; every get() calls it again rather than caching.
 */
public final class GameTypeFactory implements ci.e_2 {
    private final ApplicationModule module;

    public GameTypeFactory(ApplicationModule module) {
        this.module = module;
    }

    public static GameTypeFactory create(ApplicationModule module) {
        return new GameTypeFactory(module);
    }

    public static FlashcardGameRepository provideGameType(ApplicationModule module) {
        // Returns what provideLocalizationCache yields, after ci.g_2.d, cast to
        // FlashcardGameRepository.
        return (FlashcardGameRepository) ci.g_2.d(module.provideLocalizationCache());
    }

    @Override
    public FlashcardGameRepository get() {
        return provideGameType(this.module);
    }
}
