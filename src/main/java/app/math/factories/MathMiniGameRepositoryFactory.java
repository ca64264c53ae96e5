/*
 * Builds a MathMiniGameRepository for Dagger from four Providers stored at construction. Each
 * get() reads them, casts the values and passes them to provideMathMiniGameRepository, which calls
 * the repository constructor.
 */
package app.math.factories;

import app.network.MathMiniGameApi;

import dagger.internal.Factory;

import com.google.gson.Gson;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.repository.torsario.MathMiniGameRepository;

public final class MathMiniGameRepositoryFactory implements Factory {
    /**
     * Provider fields are matched to inputs by position, not by name: contextProvider yields the
     * AccountManager, userRepositoryProvider the MathMiniGameApi, gsonProvider the Gson and
     * languageProvider the CoroutineScope, as the casts in get() show.
     */
    private final Provider contextProvider;
    private final Provider gsonProvider;
    private final Provider languageProvider;
    private final Provider userRepositoryProvider;

    public MathMiniGameRepositoryFactory(Provider contextProvider, Provider userRepositoryProvider, Provider gsonProvider, Provider languageProvider) {
        this.contextProvider = contextProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.gsonProvider = gsonProvider;
        this.languageProvider = languageProvider;
    }

    public static MathMiniGameRepositoryFactory create(Provider contextProvider, Provider userRepositoryProvider, Provider gsonProvider, Provider languageProvider) {
        return new MathMiniGameRepositoryFactory(contextProvider, userRepositoryProvider, gsonProvider, languageProvider);
    }

    public static MathMiniGameRepository provideMathMiniGameRepository(AccountManager context, MathMiniGameApi courseProgressApi, Gson deckProgressStats, CoroutineScope progressManager) {
        return new MathMiniGameRepository(context, courseProgressApi, deckProgressStats, progressManager);
    }

    @Override
    public MathMiniGameRepository get() {
        // A provider of another type fails here with a ClassCastException; lookups run left to
        // right, so a failing one stops the rest.
        return provideMathMiniGameRepository((AccountManager) this.contextProvider.get(), (MathMiniGameApi) this.userRepositoryProvider.get(), (Gson) this.gsonProvider.get(), (CoroutineScope) this.languageProvider.get());
    }
}
