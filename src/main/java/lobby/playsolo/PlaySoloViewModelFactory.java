/*
 * Builds StudyViewModel instances from twelve injected providers. The providers are stored by the
 * constructor, read on each get, and passed to newInstance in the exact order the StudyViewModel
 * constructor declares. Several field names do not describe what they hold. featureFlagProvider
 * supplies a GameCharacterManager, gameModeProvider a GameLauncher, mediaProvider a
 * FlashcardGameRepository, and quizProvider a ChallengeSession. When adding or reordering a
 * dependency, update the constructor, create, newInstance and get together, because these lists
 * must stay aligned position by position and several parameters differ only in type.
 */
package lobby.playsolo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.ThemeRepository;
import no.ixbevan.renvoria.android.game.GameSession;

import game.launch.GameLauncher;

import app.flashcards.FlashcardGameRepository;

import app.challenge.ChallengeSession;

import app.collection3.RenvoriaHostGate;

import app.character.factories.GameCharacterManager;

public final class PlaySoloViewModelFactory implements Factory<StudyViewModel> {
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<RenvoriaCollection> collectionProvider;
    private final Provider<CoroutineDispatcher> dispatcherProvider;
    /**
     * Supplies the GameCharacterManager, which is the last StudyViewModel argument.
     */
    private final Provider<GameCharacterManager> featureFlagProvider;
    /**
     * Supplies the GameLauncher, passed seventh.
     */
    private final Provider<GameLauncher> gameModeProvider;
    private final Provider<GameSession> gameSessionProvider;
    /**
     * Supplies the FlashcardGameRepository, passed fifth.
     */
    private final Provider<FlashcardGameRepository> mediaProvider;
    /**
     * Holds the RenvoriaHostGate provider.
     */
    private final Provider<RenvoriaHostGate> questionProvider;
    /**
     * Supplies the ChallengeSession; it is filled from the constructor's sessionProvider
     * parameter.
     */
    private final Provider<ChallengeSession> quizProvider;
    private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;
    private final Provider<ThemeRepository> themeRepositoryProvider;

    /**
     * Parameter order is the order get later uses; field names differ, so match by type when
     * reading.
     */
    public PlaySoloViewModelFactory(Provider<Analytics> analyticsProvider, Provider<AccountManager> accountManagerProvider, Provider<RenvoriaCollection> collectionProvider, Provider<ChallengeSession> sessionProvider, Provider<FlashcardGameRepository> mediaProvider, Provider<RenvoriaHostGate> questionProvider, Provider<GameLauncher> gameModeProvider, Provider<GameSession> gameSessionProvider, Provider<SubscriptionRepository> subscriptionRepositoryProvider, Provider<CoroutineDispatcher> dispatcherProvider, Provider<ThemeRepository> themeRepositoryProvider, Provider<GameCharacterManager> featureFlagProvider) {
        this.analyticsProvider = analyticsProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.collectionProvider = collectionProvider;
        // The sessionProvider parameter is kept under the field name quizProvider.
        this.quizProvider = sessionProvider;
        this.mediaProvider = mediaProvider;
        this.questionProvider = questionProvider;
        this.gameModeProvider = gameModeProvider;
        this.gameSessionProvider = gameSessionProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.themeRepositoryProvider = themeRepositoryProvider;
        this.featureFlagProvider = featureFlagProvider;
    }

    public static PlaySoloViewModelFactory create(Provider<Analytics> analyticsProvider, Provider<AccountManager> accountManagerProvider, Provider<RenvoriaCollection> collectionProvider, Provider<ChallengeSession> sessionProvider, Provider<FlashcardGameRepository> mediaProvider, Provider<RenvoriaHostGate> questionProvider, Provider<GameLauncher> gameModeProvider, Provider<GameSession> gameSessionProvider, Provider<SubscriptionRepository> subscriptionRepositoryProvider, Provider<CoroutineDispatcher> dispatcherProvider, Provider<ThemeRepository> themeRepositoryProvider, Provider<GameCharacterManager> featureFlagProvider) {
        return new PlaySoloViewModelFactory(analyticsProvider, accountManagerProvider, collectionProvider, sessionProvider, mediaProvider, questionProvider, gameModeProvider, gameSessionProvider, subscriptionRepositoryProvider, dispatcherProvider, themeRepositoryProvider, featureFlagProvider);
    }

    /**
     * Lets a caller that already holds all twelve dependencies build the view model without
     * providers.
     */
    public static StudyViewModel newInstance(Analytics analytics, AccountManager accountManager, RenvoriaCollection renvoriaCollection, ChallengeSession challengeSession, FlashcardGameRepository flashcardGameRepository, RenvoriaHostGate renvoriaHostGate, GameLauncher gameLauncher, GameSession gameState, SubscriptionRepository subscriptionRepository, CoroutineDispatcher coroutineDispatcher, ThemeRepository themeRepository, GameCharacterManager gameCharacterManager) {
        return new StudyViewModel(analytics, accountManager, renvoriaCollection, challengeSession, flashcardGameRepository, renvoriaHostGate, gameLauncher, gameState, subscriptionRepository, coroutineDispatcher, themeRepository, gameCharacterManager);
    }

    @Override // javax.inject.Provider
    public StudyViewModel get() {
        // Reads every provider once per call, so each view model gets whatever each binding
        // returns at that moment; the order mirrors newInstance.
        return newInstance(this.analyticsProvider.get(), this.accountManagerProvider.get(), this.collectionProvider.get(), this.quizProvider.get(), this.mediaProvider.get(), this.questionProvider.get(), this.gameModeProvider.get(), this.gameSessionProvider.get(), this.subscriptionRepositoryProvider.get(), this.dispatcherProvider.get(), this.themeRepositoryProvider.get(), this.featureFlagProvider.get());
    }
}
