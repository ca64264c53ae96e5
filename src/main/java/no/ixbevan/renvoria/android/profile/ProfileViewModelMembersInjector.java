/*
 * Static helpers for dagger's MembersInjector that supply ProfilePresenter with its dependencies
 * through twenty-two methods, each writing straight into a public field with no null check. The
 * helpers share no state and read nothing back, so they can run in any order, and calling one
 * twice replaces the earlier value. Method names often differ from the parameter type and the
 * target field, so trace a dependency by the type it takes.
 */
package no.ixbevan.renvoria.android.profile;

import com.google.gson.Gson;

import app.media.NavigationGlobalStorage;

import app.hints.OnboardingHintManager;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.GameStatistics;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.billing.testdrive.manager.Renvoria360ProTestDriveManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;
import no.ixbevan.renvoria.android.feature.skins.icons.AppIconManager;

import app.flashcards.FlashcardGameRepository;

import app.character.factories.GameCharacterManager;
import app.character.factories.ElveNixViewModel;

import app.network2.RenvoriaApi;
import app.network2.MediaApi;

import app.collection.StudentPassManager;
import app.collection.UserFamilyManager;

import app.create.PushTokenStore;

import dagger.MembersInjector;

public abstract class ProfileViewModelMembersInjector implements MembersInjector<ProfilePresenter> {
    public static void injectAccountManager(ProfilePresenter profilePresenter, AccountManager accountManager) {
        profilePresenter.accountManager = accountManager;
    }

    public static void injectAccountStatusUpdater(ProfilePresenter profilePresenter, AccountStatusUpdater accountStatusUpdater) {
        profilePresenter.accountStatusUpdater = accountStatusUpdater;
    }

    public static void injectAnalytics(ProfilePresenter profilePresenter, Analytics analytics) {
        profilePresenter.analytics = analytics;
    }

    /**
     * Takes an AppIconManager and stores it in appIconRepository.
     */
    public static void injectIconProvider(ProfilePresenter profilePresenter, AppIconManager appIconManager) {
        profilePresenter.appIconRepository = appIconManager;
    }

    /**
     * Stores the PushTokenStore in createRenvoriaMenuUtil.
     */
    public static void injectDataStore(ProfilePresenter profilePresenter, PushTokenStore pushTokenStore) {
        profilePresenter.createRenvoriaMenuUtil = pushTokenStore;
    }

    /**
     * Takes a FlashcardGameRepository and stores it in subscriptionFlowManager.
     */
    public static void injectSessionManager(ProfilePresenter profilePresenter, FlashcardGameRepository flashcardGameRepository) {
        profilePresenter.subscriptionFlowManager = flashcardGameRepository;
    }

    /**
     * Takes a GameCharacterManager and stores it in gameCharacterManager.
     */
    public static void injectTracker(ProfilePresenter profilePresenter, GameCharacterManager gameCharacterManager) {
        profilePresenter.gameCharacterManager = gameCharacterManager;
    }

    /**
     * Stores the ElveNixViewModel in elveNixManager.
     */
    public static void injectUserSettings(ProfilePresenter profilePresenter, ElveNixViewModel elveNixViewModel) {
        profilePresenter.elveNixManager = elveNixViewModel;
    }

    public static void injectGameStatistics(ProfilePresenter profilePresenter, GameStatistics gameStatistics) {
        profilePresenter.gameStatistics = gameStatistics;
    }

    /**
     * Takes the Gson from the caller instead of creating one.
     */
    public static void injectGson(ProfilePresenter profilePresenter, Gson gson) {
        profilePresenter.gson = gson;
    }

    /**
     * Stores the Renvoria360ProTestDriveManager in testDriveManager.
     */
    public static void injectTestDriveManager(ProfilePresenter profilePresenter, Renvoria360ProTestDriveManager renvoria360ProTestDriveManager) {
        profilePresenter.testDriveManager = renvoria360ProTestDriveManager;
    }

    public static void injectRenvoriaCollection(ProfilePresenter profilePresenter, RenvoriaCollection renvoriaCollection) {
        profilePresenter.renvoriaCollection = renvoriaCollection;
    }

    /**
     * Stores the RenvoriaApi in sessionRepository.
     */
    public static void injectFeatureFlags(ProfilePresenter profilePresenter, RenvoriaApi renvoriaApi) {
        profilePresenter.sessionRepository = renvoriaApi;
    }

    /**
     * Takes a MediaApi and stores it in familyProfileManager.
     */
    public static void injectJobScheduler(ProfilePresenter profilePresenter, MediaApi mediaApi) {
        profilePresenter.familyProfileManager = mediaApi;
    }

    /**
     * Takes a NavigationGlobalStorage and stores it in navigationGlobalStorage.
     */
    public static void injectLogger(ProfilePresenter profilePresenter, NavigationGlobalStorage navigationGlobalStorage) {
        profilePresenter.navigationGlobalStorage = navigationGlobalStorage;
    }

    /**
     * Takes an OnboardingHintManager and stores it in onboardingManager, written with a lowercase
     * b, unlike SettingsPresenter's onBoardingManager.
     */
    public static void injectMetrics(ProfilePresenter profilePresenter, OnboardingHintManager onboardingHintManager) {
        profilePresenter.onboardingManager = onboardingHintManager;
    }

    public static void injectReactionAssetsRepository(ProfilePresenter profilePresenter, ReactionAssetsRepository reactionAssetsRepository) {
        profilePresenter.reactionAssetsRepository = reactionAssetsRepository;
    }

    public static void injectSkinsRepository(ProfilePresenter profilePresenter, SkinsRepository skinsRepository) {
        profilePresenter.skinsRepository = skinsRepository;
    }

    /**
     * Takes a StudentPassManager and stores it in studentPassManager.
     */
    public static void injectNavigator(ProfilePresenter profilePresenter, StudentPassManager studentPassManager) {
        profilePresenter.studentPassManager = studentPassManager;
    }

    public static void injectSubscriptionRepository(ProfilePresenter profilePresenter, SubscriptionRepository subscriptionRepository) {
        profilePresenter.subscriptionRepository = subscriptionRepository;
    }

    /**
     * Takes a UserFamilyManager and stores it in userFamilyManager.
     */
    public static void injectSessionStore(ProfilePresenter profilePresenter, UserFamilyManager userFamilyManager) {
        profilePresenter.userFamilyManager = userFamilyManager;
    }

    public static void injectWorkspaceManager(ProfilePresenter profilePresenter, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
        profilePresenter.workspaceManager = renvoriaWorkspaceManager;
    }
}
