/*
 * Groups static field-injection entry points for a BaseScreen in the Dagger MembersInjector style,
 * each receiving the screen and one dependency. No body stores anything: each consists only of
 * throw null, so any call ends in a NullPointerException. The class is abstract and leaves
 * MembersInjector's own method unimplemented, so it cannot be instantiated directly.
 */
package no.ixbevan.renvoria.android.common;

import app.character.factories.ElveNixViewModel;
import app.syvavel.BaseScreen;
import app.create.PushTokenStore;
import app.creator.RenvoriaEditor;
import app.hints.OnboardingHintManager;

import jalrarel.AiToolsUtil;

import dagger.MembersInjector;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.billing.testdrive.manager.Renvoria360ProTestDriveManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;
import no.ixbevan.renvoria.android.notifications.center.NotificationCenterViewModel;

/**
 * Parameter types are what each method takes, whatever its name says: injectSessionService takes
 * an AiToolsUtil and injectNetworkService an OnboardingHintManager.
 */
public abstract class MembersInjectors implements MembersInjector {
    public static void injectAccountManager(BaseScreen baseScreen, AccountManager accountManager) { throw null; }
    public static void injectSubscriptionRepository(BaseScreen baseScreen, SubscriptionRepository subscriptionRepository) { throw null; }
    public static void injectSkinsRepository(BaseScreen baseScreen, SkinsRepository skinsRepository) { throw null; }
    public static void injectReactionAssetsRepository(BaseScreen baseScreen, ReactionAssetsRepository reactionAssetsRepository) { throw null; }
    public static void injectTestDriveManager(BaseScreen baseScreen, Renvoria360ProTestDriveManager renvoria360ProTestDriveManager) { throw null; }
    public static void injectWorkspaceManager(BaseScreen baseScreen, RenvoriaWorkspaceManager renvoriaWorkspaceManager) { throw null; }
    public static void injectAnalytics(BaseScreen baseScreen, Analytics analytics) { throw null; }
    public static void injectNotificationCenter(BaseScreen baseScreen, NotificationCenterViewModel notificationCenterViewModel) { throw null; }
    public static void injectSessionService(BaseScreen baseScreen, AiToolsUtil aiToolsUtil) { throw null; }
    public static void injectDataService(BaseScreen baseScreen, PushTokenStore pushTokenStore) { throw null; }
    public static void injectFeatureService(BaseScreen baseScreen, ElveNixViewModel elveNixViewModel) { throw null; }
    public static void injectTrackingService(BaseScreen baseScreen, RenvoriaEditor renvoriaEditor) { throw null; }
    public static void injectNetworkService(BaseScreen baseScreen, OnboardingHintManager onboardingHintManager) { throw null; }
}
