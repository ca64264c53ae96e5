/*
 * Dagger factory that builds a CourseLaunchViewModel from an account manager, a
 * RenvoriaCollection, a GameSession, a challenge manager and a RenvoriaHostGate. Providers are
 * only stored at construction. get() draws one object from each and passes them through
 * newInstance, producing a new view model per call.
 */
package app.course.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.challenge.ChallengeManager;
import app.collection3.RenvoriaHostGate;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.game.GameSession;

public final class CollectionFactory implements Factory<CourseLaunchViewModel> {

    private final Provider<AccountManager> accountManagerProvider;

    private final Provider<RenvoriaCollection> collectionProvider;

    /**
     * Holds the GameSession provider under the name gameStateProvider; newInstance receives its
     * value as the third argument, gameState.
     */
    private final Provider<GameSession> gameStateProvider;

    private final Provider<ChallengeManager> challengeManagerProvider;

    private final Provider<RenvoriaHostGate> renvoriaHostGateProvider;

    /**
     * No provider is called here, so building the factory does not trigger creation of any of the
     * five dependencies.
     */
    public CollectionFactory(
            Provider<AccountManager> accountManagerProvider,
            Provider<RenvoriaCollection> collectionProvider,
            Provider<GameSession> gameStateProvider,
            Provider<ChallengeManager> challengeManagerProvider,
            Provider<RenvoriaHostGate> renvoriaHostGateProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.collectionProvider = collectionProvider;
        this.gameStateProvider = gameStateProvider;
        this.challengeManagerProvider = challengeManagerProvider;
        this.renvoriaHostGateProvider = renvoriaHostGateProvider;
    }

    public static CollectionFactory create(
            Provider<AccountManager> accountManagerProvider,
            Provider<RenvoriaCollection> collectionProvider,
            Provider<GameSession> gameStateProvider,
            Provider<ChallengeManager> challengeManagerProvider,
            Provider<RenvoriaHostGate> renvoriaHostGateProvider) {
        return new CollectionFactory(
            accountManagerProvider,
            collectionProvider,
            gameStateProvider,
            challengeManagerProvider,
            renvoriaHostGateProvider
        );
    }

    /**
     * Argument order must stay aligned with the CourseLaunchViewModel constructor, since get()
     * passes its values positionally in this order.
     */
    public static CourseLaunchViewModel newInstance(AccountManager accountManager, RenvoriaCollection renvoriaCollection, GameSession gameState, ChallengeManager challengeManager, RenvoriaHostGate renvoriaHostGate) {
        return new CourseLaunchViewModel(
            accountManager,
            renvoriaCollection,
            gameState,
            challengeManager,
            renvoriaHostGate
        );
    }

    /**
     * Providers are queried left to right in field order; an exception from any of them stops the
     * call before a view model exists.
     */
    @Override
    public CourseLaunchViewModel get() {
        return newInstance(
            accountManagerProvider.get(),
            collectionProvider.get(),
            gameStateProvider.get(),
            challengeManagerProvider.get(),
            renvoriaHostGateProvider.get()
        );
    }
}
