/*
 * Dagger factory for GameLauncher. The constructor and create only store nine providers; get()
 * calls each one, casts its result to the launcher parameter at the same position and passes them
 * through newSession, so every call builds a new launcher. newSession can also be called directly
 * with ready objects, bypassing the providers.
 */
package game.launch;

import app.syvavel.SyvaVelRepository;
import app.playerid.join.ChallengeJoinController;
import app.provider.fonts.FontLoadListener;
import dagger.internal.Factory;
import javax.inject.Provider;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.ThemeRepository;
import no.ixbevan.renvoria.android.game.GameSession;

public final class GameSessionFactory implements Factory {
    /**
     * gameProvider, analyticsProvider and accountProvider supply GameSession, Analytics and
     * AccountManager, matching their names.
     */
    private final Provider gameProvider;
    private final Provider analyticsProvider;
    private final Provider accountProvider;
    private final Provider managerProvider;
    /**
     * settingsProvider yields the FontLoadListener and dataProvider the ThemeRepository.
     */
    private final Provider settingsProvider;
    private final Provider dataProvider;
    private final Provider flowProvider;
    /**
     * hostProvider yields the RenvoriaDetailsPresenter and collectionProvider the
     * RenvoriaCollection, the last two launcher arguments.
     */
    private final Provider hostProvider;
    private final Provider collectionProvider;

    public GameSessionFactory(Provider gameProvider, Provider analyticsProvider, Provider accountProvider, Provider managerProvider, Provider settingsProvider, Provider dataProvider, Provider flowProvider, Provider hostProvider, Provider collectionProvider) {
        this.gameProvider = gameProvider;
        this.analyticsProvider = analyticsProvider;
        this.accountProvider = accountProvider;
        this.managerProvider = managerProvider;
        this.settingsProvider = settingsProvider;
        this.dataProvider = dataProvider;
        this.flowProvider = flowProvider;
        this.hostProvider = hostProvider;
        this.collectionProvider = collectionProvider;
    }

    public static GameSessionFactory create(Provider gameProvider, Provider analyticsProvider, Provider accountProvider, Provider managerProvider, Provider settingsProvider, Provider dataProvider, Provider flowProvider, Provider hostProvider, Provider collectionProvider) {
        return new GameSessionFactory(gameProvider, analyticsProvider, accountProvider, managerProvider, settingsProvider, dataProvider, flowProvider, hostProvider, collectionProvider);
    }

    /**
     * Plain construction with no Dagger involvement; get() delegates here, so any change to how a
     * launcher is built belongs in this one method.
     */
    public static GameLauncher newSession(GameSession gameState, Analytics analytics, AccountManager manager, ChallengeJoinController challengeJoinController, FontLoadListener fontLoadListener, ThemeRepository themeRepository, SyvaVelRepository syvaVelRepository, RenvoriaDetailsPresenter presenter, RenvoriaCollection collection) {
        return new GameLauncher(gameState, analytics, manager, challengeJoinController, fontLoadListener, themeRepository, syvaVelRepository, presenter, collection);
    }

    @Override
    public GameLauncher get() {
        // Provider names do not describe their types, e.g. managerProvider yields a
        // ChallengeJoinController and flowProvider the SyvaVelRepository; keep the
        // order in step with the constructor.
        return newSession((GameSession) gameProvider.get(), (Analytics) analyticsProvider.get(), (AccountManager) accountProvider.get(), (ChallengeJoinController) managerProvider.get(), (FontLoadListener) settingsProvider.get(), (ThemeRepository) dataProvider.get(), (SyvaVelRepository) flowProvider.get(), (RenvoriaDetailsPresenter) hostProvider.get(), (RenvoriaCollection) collectionProvider.get());
    }
}
