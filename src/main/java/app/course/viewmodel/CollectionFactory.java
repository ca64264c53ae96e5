package app.course.viewmodel;

import ci.e_2;
import ni.a_2;

import app.challenge.ChallengeManager;
import app.collection3.RenvoriaHostGate;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.game.GameSession;

/**
 * Factory for CourseLaunchViewModel; each get() creates a new view model.
 */
public final class CollectionFactory implements e_2<CourseLaunchViewModel> {

    private final a_2<AccountManager> accountManagerProvider;

    private final a_2<RenvoriaCollection> collectionProvider;

    private final a_2<GameSession> gameStateProvider;

    private final a_2<ChallengeManager> challengeManagerProvider;

    private final a_2<RenvoriaHostGate> renvoriaHostGateProvider;

    /**
     * Keeps the providers unresolved until get().
     */
    public CollectionFactory(
            a_2<AccountManager> accountManagerProvider,
            a_2<RenvoriaCollection> collectionProvider,
            a_2<GameSession> gameStateProvider,
            a_2<ChallengeManager> challengeManagerProvider,
            a_2<RenvoriaHostGate> renvoriaHostGateProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.collectionProvider = collectionProvider;
        this.gameStateProvider = gameStateProvider;
        this.challengeManagerProvider = challengeManagerProvider;
        this.renvoriaHostGateProvider = renvoriaHostGateProvider;
    }

    public static CollectionFactory create(
            a_2<AccountManager> accountManagerProvider,
            a_2<RenvoriaCollection> collectionProvider,
            a_2<GameSession> gameStateProvider,
            a_2<ChallengeManager> challengeManagerProvider,
            a_2<RenvoriaHostGate> renvoriaHostGateProvider) {
        return new CollectionFactory(
            accountManagerProvider,
            collectionProvider,
            gameStateProvider,
            challengeManagerProvider,
            renvoriaHostGateProvider
        );
    }

    public static CourseLaunchViewModel newInstance(AccountManager accountManager, RenvoriaCollection renvoriaCollection, GameSession gameState, ChallengeManager challengeManager, RenvoriaHostGate renvoriaHostGate) {
        return new CourseLaunchViewModel(
            accountManager,
            renvoriaCollection,
            gameState,
            challengeManager,
            renvoriaHostGate
        );
    }

    @Override
    public CourseLaunchViewModel get() {
        // Collection and game state are read from their providers at get() time.
        return newInstance(
            accountManagerProvider.get(),
            collectionProvider.get(),
            gameStateProvider.get(),
            challengeManagerProvider.get(),
            renvoriaHostGateProvider.get()
        );
    }
}
