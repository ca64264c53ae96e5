/*
 * Static setters that place dependencies into a RenvoriaApplication, one field per method. Each
 * method is a plain assignment with no null check and no return value, so a later call overwrites
 * an earlier one. The target fields must be non-private and reachable from this package. Several
 * method names do not describe the field they set, so the parameter type and the assigned field
 * are what count when tracing a dependency.
 */
package no.ixbevan.renvoria.android.application;

import app.challenge.ChallengeManager;
import app.creator.RenvoriaEditor;
import app.syvavel.AssignmentListViewModel;
import app.flashcards.FlashcardGameRepository;
import app.hints.OnboardingHintManager;
import app.welvefen.HostOnboardingManager;
import app.network2.HeaderInterceptor;
import app.playerid.PlayerIdRepository;
import studygroup3.StudyGroupManager;

import com.google.gson.Gson;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.solterex.SolterexManager;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.TagRepository;
import no.ixbevan.renvoria.android.data.repository.fonts.FontDataSource;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;
import no.ixbevan.renvoria.android.feature.skins.icons.AppIconManager;
import no.ixbevan.renvoria.android.notifications.center.NotificationCenterLocalRepository;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * Abstract with only static members, so it is used through its static methods and is never
 * instantiated here.
 */
public abstract class RenvoriaApplicationMembersInjector implements MembersInjector<RenvoriaApplication> {
    public static void injectAccountManager(RenvoriaApplication instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectAccountStatusUpdater(RenvoriaApplication instance, AccountStatusUpdater accountStatusUpdater) {
        instance.accountStatusUpdater = accountStatusUpdater;
    }

    public static void injectAnalytics(RenvoriaApplication instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * Despite its name, this sets androidInjector, the DispatchingAndroidInjector used by the
     * application.
     */
    public static void injectTimeTracker(RenvoriaApplication instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }

    /**
     * Despite its name, this sets the appIconRepository field, which holds an AppIconManager.
     */
    public static void injectSkinIconProvider(RenvoriaApplication instance, AppIconManager appIconManager) {
        instance.appIconRepository = appIconManager;
    }

    public static void injectGson(RenvoriaApplication instance, Gson applicationGson) {
        instance.applicationGson = applicationGson;
    }

    /**
     * Despite its name, this sets cacheRepository, which holds an AssignmentListViewModel.
     */
    public static void injectBillingWrapper(RenvoriaApplication instance, AssignmentListViewModel cacheRepository) {
        instance.cacheRepository = cacheRepository;
    }

    public static void injectSolterexManager(RenvoriaApplication instance, SolterexManager solterexRepository) {
        instance.solterexRepository = solterexRepository;
    }

    /**
     * Despite its name, this sets challengeManager, a ChallengeManager.
     */
    public static void injectEventBus(RenvoriaApplication instance, ChallengeManager challengeManager) {
        instance.challengeManager = challengeManager;
    }

    /**
     * Despite its name, this sets dashboardTaskRepository, which holds a HostOnboardingManager.
     */
    public static void injectCachedPreferences(RenvoriaApplication instance, HostOnboardingManager dashboardTaskRepository) {
        instance.dashboardTaskRepository = dashboardTaskRepository;
    }

    /**
     * Despite its name, this sets contentSyncManager, which holds a FlashcardGameRepository.
     */
    public static void injectImageLoader(RenvoriaApplication instance, FlashcardGameRepository contentSyncManager) {
        instance.contentSyncManager = contentSyncManager;
    }

    public static void injectFontRepository(RenvoriaApplication instance, FontDataSource fontRepository) {
        instance.fontRepository = fontRepository;
    }

    /**
     * Despite its name, this sets sessionRepository, which holds a HeaderInterceptor.
     */
    public static void injectSubscriptionManager(RenvoriaApplication instance, HeaderInterceptor sessionRepository) {
        instance.sessionRepository = sessionRepository;
    }

    public static void injectRenvoriaCollection(RenvoriaApplication instance, RenvoriaCollection renvoriaCollection) {
        instance.renvoriaCollection = renvoriaCollection;
    }

    /**
     * Despite its name, this sets renvoriaCreationManager, a RenvoriaEditor.
     */
    public static void injectAuthService(RenvoriaApplication instance, RenvoriaEditor renvoriaCreationManager) {
        instance.renvoriaCreationManager = renvoriaCreationManager;
    }

    /**
     * Despite its name, this sets networkChangeReceiver; NetworkReconnectReceiver is the same type
     * that SyncManagerFactory builds.
     */
    public static void injectNavigator(RenvoriaApplication instance, NetworkReconnectReceiver networkChangeReceiver) {
        instance.networkChangeReceiver = networkChangeReceiver;
    }

    public static void injectNotificationCenterRepository(RenvoriaApplication instance, NotificationCenterLocalRepository notificationCenterRepository) {
        instance.notificationCenterRepository = notificationCenterRepository;
    }

    /**
     * Despite its name, this sets onboardingManager, which holds an OnboardingHintManager.
     */
    public static void injectNetworkApi(RenvoriaApplication instance, OnboardingHintManager onboardingManager) {
        instance.onboardingManager = onboardingManager;
    }

    public static void injectPlayerRepository(RenvoriaApplication instance, PlayerIdRepository playerIdRepository) {
        instance.playerIdRepository = playerIdRepository;
    }

    public static void injectSkinsRepository(RenvoriaApplication instance, SkinsRepository skinsRepository) {
        instance.skinsRepository = skinsRepository;
    }

    /**
     * Despite its name, this sets studyGroupsRepository, which holds a StudyGroupManager.
     */
    public static void injectSecurityEvents(RenvoriaApplication instance, StudyGroupManager studyGroupsRepository) {
        instance.studyGroupsRepository = studyGroupsRepository;
    }

    public static void injectSubscriptionRepository(RenvoriaApplication instance, SubscriptionRepository subscriptionRepository) {
        instance.subscriptionRepository = subscriptionRepository;
    }

    public static void injectTagRepository(RenvoriaApplication instance, TagRepository tagRepository) {
        instance.tagRepository = tagRepository;
    }

    public static void injectWorkspaceManager(RenvoriaApplication instance, RenvoriaWorkspaceManager workspaceManager) {
        instance.workspaceManager = workspaceManager;
    }
}
