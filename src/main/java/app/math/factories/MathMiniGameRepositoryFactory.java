package app.math.factories;

import app.network.MathMiniGameApi;

import ci.e_2;

import com.google.gson.d_2;

import lj.l0_2;

import ni.a_2;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.repository.torsario.MathMiniGameRepository;

public final class MathMiniGameRepositoryFactory implements e_2 {
    private final a_2 contextProvider;
    private final a_2 gsonProvider;
    private final a_2 languageProvider;
    private final a_2 userRepositoryProvider;

    /**
     * The argument order here differs from the field declaration order; create and the constructor
     * must stay in the same order.
     */
    public MathMiniGameRepositoryFactory(a_2 contextProvider, a_2 userRepositoryProvider, a_2 gsonProvider, a_2 languageProvider) {
        this.contextProvider = contextProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.gsonProvider = gsonProvider;
        this.languageProvider = languageProvider;
    }

    public static MathMiniGameRepositoryFactory create(a_2 contextProvider, a_2 userRepositoryProvider, a_2 gsonProvider, a_2 languageProvider) {
        return new MathMiniGameRepositoryFactory(contextProvider, userRepositoryProvider, gsonProvider, languageProvider);
    }

    /**
     * The arguments are passed straight to the repository constructor in the same order, with no
     * extra logic.
     */
    public static MathMiniGameRepository provideMathMiniGameRepository(AccountManager context, MathMiniGameApi courseProgressApi, d_2 deckProgressStats, l0_2 progressManager) {
        return new MathMiniGameRepository(context, courseProgressApi, deckProgressStats, progressManager);
    }

    @Override
    public MathMiniGameRepository get() {
        // Providers are read in constructor order; each result is cast, so a provider of the wrong
        // type fails here with ClassCastException.
        return provideMathMiniGameRepository((AccountManager) this.contextProvider.get(), (MathMiniGameApi) this.userRepositoryProvider.get(), (d_2) this.gsonProvider.get(), (l0_2) this.languageProvider.get());
    }
}
