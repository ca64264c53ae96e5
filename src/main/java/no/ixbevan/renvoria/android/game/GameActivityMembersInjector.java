/*
 * Static setters, one per dependency, each writing its argument straight into one field of a
 * GamePresenter. Each assignment overwrites any earlier value and has no null check, so a null
 * argument leaves the field null. The code compiles only while each named field exists in
 * GamePresenter and is visible to this package, so renaming a field there means changing the
 * matching setter. Method names, parameter names and field names often differ, so the field each
 * setter writes is the one to rely on.
 */
package no.ixbevan.renvoria.android.game;

import app.billing2.StudyUpsellHelper;

import app.challenge.ChallengeManager;

import app.character.factories.GameCharacterManager;
import app.character.factories.ElveNixViewModel;

import dagger.MembersInjector;

import app.syvavel.SyvaVelRepository;

import app.provider.fonts.FontLoadListener;

import app.hints.OnboardingHintManager;

import game.launch.GameLauncher;

import app.network2.RenvoriaApi;
import app.network2.RatingState;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository;
import no.ixbevan.renvoria.android.solterex.SolterexManager;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.ThemeRepository;
import no.ixbevan.renvoria.android.data.repository.renvoria.RenvoriaRepository2;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

import app.playerid.PlayerIdRepository;

import bellalor.BellaLorManager;

public abstract class GameActivityMembersInjector implements MembersInjector {

    /**
     * Writes the field accountManager2, not a field named accountManager.
     */
    public static void injectAccountManager(GamePresenter instance, AccountManager accountManager) {
        instance.accountManager2 = accountManager;
    }

    /**
     * Stores the SolterexManager in the field solterexRepository.
     */
    public static void injectSolterexManager(GamePresenter instance, SolterexManager solterexManager) {
        instance.solterexRepository = solterexManager;
    }

    /**
     * Despite the method name, this takes a ChallengeManager and sets challengeManager.
     */
    public static void injectAnalyticsTracker(GamePresenter instance, ChallengeManager challengeManager) {
        instance.challengeManager = challengeManager;
    }

    public static void injectCharacterManager(GamePresenter instance, GameCharacterManager characterManager) {
        instance.characterManager = characterManager;
    }

    public static void injectScheduleRepository(GamePresenter instance, SyvaVelRepository scheduleRepository) {
        instance.scheduleRepository = scheduleRepository;
    }

    public static void injectRenvoriaRepository(GamePresenter instance, RenvoriaRepository2 renvoriaRepository) {
        instance.renvoriaRepository = renvoriaRepository;
    }

    /**
     * Takes an ElveNixViewModel and stores it as skinsManager.
     */
    public static void injectSkinsManager(GamePresenter instance,  ElveNixViewModel skinsManager) {
        instance.skinsManager = skinsManager;
    }

    /**
     * Replaces any GameState set earlier; the object itself is stored, not copied or reset.
     */
    public static void injectGameState(GamePresenter instance, GameState gameState) {
        instance.gameState = gameState;
    }

    /**
     * Assigns the reference, so the presenter and the caller share one RenvoriaCollection object.
     */
    public static void injectRenvoriaCollection(GamePresenter instance, RenvoriaCollection renvoriaCollection) {
        instance.renvoriaCollection = renvoriaCollection;
    }

    /**
     * Takes a GameLauncher from the game.launch package and stores it as renvoriaGameLauncher.
     */
    public static void injectRenvoriaGameLauncher(GamePresenter instance, GameLauncher renvoriaGameLauncher) {
        instance.renvoriaGameLauncher = renvoriaGameLauncher;
    }

    /**
     * Sets the field gameEventManager, which holds a RenvoriaApi.
     */
    public static void injectGameEventManager(GamePresenter instance, RenvoriaApi gameEventManager) {
        instance.gameEventManager = gameEventManager;
    }

    /**
     * Stores a RatingState in the field gamePlaybackManager.
     */
    public static void injectGamePlaybackManager(GamePresenter instance, RatingState gamePlaybackManager) {
        instance.gamePlaybackManager = gamePlaybackManager;
    }

    public static void injectOnboardingManager(GamePresenter instance, OnboardingHintManager onboardingManager) {
        instance.onboardingManager = onboardingManager;
    }

    public static void injectPlayerIdRepository(GamePresenter instance, PlayerIdRepository playerIdRepository) {
        instance.playerIdRepository = playerIdRepository;
    }

    public static void injectReactionAssetsRepository(GamePresenter instance, ReactionAssetsRepository reactionAssetsRepository) {
        instance.reactionAssetsRepository = reactionAssetsRepository;
    }

    public static void injectReadAloudRepository(GamePresenter instance, ReadAloudRepository readAloudRepository) {
        instance.readAloudRepository = readAloudRepository;
    }

    /**
     * Kept apart from injectSkinsManager: this field holds a SkinsRepository, while skinsManager
     * holds an ElveNixViewModel.
     */
    public static void injectSkinsRepository(GamePresenter instance, SkinsRepository skinsRepository) {
        instance.skinsRepository = skinsRepository;
    }

    public static void injectSubscriptionRepository(GamePresenter instance, SubscriptionRepository subscriptionRepository) {
        instance.subscriptionRepository = subscriptionRepository;
    }

    /**
     * Stores a StudyUpsellHelper in the field experimentManager.
     */
    public static void injectExperimentManager(GamePresenter instance, StudyUpsellHelper experimentManager) {
        instance.experimentManager = experimentManager;
    }

    /**
     * Stores a FontLoadListener in the field soundManager.
     */
    public static void injectSoundManager(GamePresenter instance, FontLoadListener soundManager) {
        instance.soundManager = soundManager;
    }

    public static void injectThemeRepository(GamePresenter instance, ThemeRepository themeRepository) {
        instance.themeRepository = themeRepository;
    }

    public static void injectBellaLorManager(GamePresenter instance, BellaLorManager bellaLorManager) {
        instance.bellaLorManager = bellaLorManager;
    }

    public static void injectRenvoriaWorkspaceManager(GamePresenter instance, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
        instance.renvoriaWorkspaceManager = renvoriaWorkspaceManager;
    }
}
