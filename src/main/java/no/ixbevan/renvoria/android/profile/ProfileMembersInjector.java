/*
 * Static helpers for dagger's MembersInjector that supply SettingsPresenter with its dependencies
 * through eighteen methods. Two styles are mixed: the account manager, status updater, analytics,
 * authenticator, billing factory, Getty images, collection, player id, subscription and workspace
 * dependencies go through setters, while the other eight are written straight into fields. Helper
 * names and parameter types often differ, so go by the parameter type when tracing what a helper
 * sets. No helper reads another's result, so the calls may run in any order.
 */
package no.ixbevan.renvoria.android.profile;

import app.media.NavigationGlobalStorage;

import auth.AccountAuthenticator;

import app.hints.OnboardingHintManager;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;

import app.playerid.PlayerIdRepository;

import app.character.factories.ElveNixViewModel;

import app.collection.UserFamilyManager;

import bellalor.BellaLorManager;

import gettyimages.GettyImagesRepository;

import dagger.MembersInjector;

public abstract class ProfileMembersInjector implements MembersInjector<SettingsPresenter> {
  /**
   * Stores the ElveNixViewModel in elveNixManager.
   */
  public static void injectPreferences(SettingsPresenter settingsPresenter, ElveNixViewModel elveNixViewModel) {
    settingsPresenter.elveNixManager = elveNixViewModel;
  }

  /**
   * Takes a NavigationGlobalStorage and stores it in navigationGlobalStorage.
   */
  public static void injectStudyGroupService(SettingsPresenter settingsPresenter, NavigationGlobalStorage navigationGlobalStorage) {
    settingsPresenter.navigationGlobalStorage = navigationGlobalStorage;
  }

  /**
   * Takes an OnboardingHintManager and stores it in the field spelled onBoardingManager.
   */
  public static void injectApiClient(SettingsPresenter settingsPresenter, OnboardingHintManager onboardingHintManager) {
    settingsPresenter.onBoardingManager = onboardingHintManager;
  }

  public static void injectReactionAssetsRepository(SettingsPresenter settingsPresenter, ReactionAssetsRepository reactionAssetsRepository) {
    settingsPresenter.reactionAssetsRepository = reactionAssetsRepository;
  }

  /**
   * From here through injectWorkspaceManager the helpers call setters, so whatever those setters
   * do beyond storing the value runs at injection time.
   */
  public static void injectAccountManager(SettingsPresenter settingsPresenter, AccountManager accountManager) {
    settingsPresenter.setAccountManager(accountManager);
  }

  public static void injectAccountStatusUpdater(SettingsPresenter settingsPresenter, AccountStatusUpdater accountStatusUpdater) {
    settingsPresenter.setAccountStatusUpdater(accountStatusUpdater);
  }

  public static void injectAnalytics(SettingsPresenter settingsPresenter, Analytics analytics) {
    settingsPresenter.setAnalytics(analytics);
  }

  /**
   * Takes an AccountAuthenticator and passes it to setAuthenticationManager.
   */
  public static void injectEventBus(SettingsPresenter settingsPresenter, AccountAuthenticator accountAuthenticator) {
    settingsPresenter.setAuthenticationManager(accountAuthenticator);
  }

  public static void injectBillingManagerFactory(SettingsPresenter settingsPresenter, BillingManagerFactory billingManagerFactory) {
    settingsPresenter.setBillingManagerFactory(billingManagerFactory);
  }

  /**
   * Takes a GettyImagesRepository and passes it to setGettyImagesRepository.
   */
  public static void injectPlaybackManager(SettingsPresenter settingsPresenter, GettyImagesRepository gettyImagesRepository) {
    settingsPresenter.setGettyImagesRepository(gettyImagesRepository);
  }

  public static void injectRenvoriaCollection(SettingsPresenter settingsPresenter, RenvoriaCollection renvoriaCollection) {
    settingsPresenter.setRenvoriaCollection(renvoriaCollection);
  }

  /**
   * Takes a PlayerIdRepository and passes it to setPlayerIdRepository.
   */
  public static void injectLocalization(SettingsPresenter settingsPresenter, PlayerIdRepository playerIdRepository) {
    settingsPresenter.setPlayerIdRepository(playerIdRepository);
  }

  public static void injectSubscriptionRepository(SettingsPresenter settingsPresenter, SubscriptionRepository subscriptionRepository) {
    settingsPresenter.setSubscriptionRepository(subscriptionRepository);
  }

  public static void injectWorkspaceManager(SettingsPresenter settingsPresenter, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
    settingsPresenter.setWorkspaceManager(renvoriaWorkspaceManager);
  }

  /**
   * From here on the helpers go back to direct field writes, unlike the setter-based helpers
   * above.
   */
  public static void injectSkinsRepository(SettingsPresenter settingsPresenter, SkinsRepository skinsRepository) {
    settingsPresenter.skinsRepository = skinsRepository;
  }

  /**
   * Takes a UserFamilyManager and stores it in userFamilyManager.
   */
  public static void injectSessionStore(SettingsPresenter settingsPresenter, UserFamilyManager userFamilyManager) {
    settingsPresenter.userFamilyManager = userFamilyManager;
  }

  /**
   * Writes userFamilyProfileStorageRepository directly, so a null argument leaves that field null.
   */
  public static void injectUserFamilyProfileRepository(SettingsPresenter settingsPresenter, UserFamilyProfileStorageRepository userFamilyProfileStorageRepository) {
    settingsPresenter.userFamilyProfileStorageRepository = userFamilyProfileStorageRepository;
  }

  /**
   * Stores the BellaLorManager in bellaLorManager.
   */
  public static void injectExperiments(SettingsPresenter settingsPresenter, BellaLorManager bellaLorManager) {
    settingsPresenter.bellaLorManager = bellaLorManager;
  }
}
