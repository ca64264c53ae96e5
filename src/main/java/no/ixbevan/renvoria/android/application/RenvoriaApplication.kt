/*
 * Holds process-wide state. onCreate sets the static instance and appContext, starts libraries,
 * builds the Dagger component and injects the fields. The heavier one-time setup in initializeApp
 * waits until an activity calls initializeOnLaunch. Activity lifecycle callbacks, registered only
 * in that second phase, track the last resumed activity and whether it is still visible, which
 * getVisibleActivity and isActive read. The companion exposes many aliases over a few lookups
 * (component, context, Gson, network, device features). Helpers that read instance or cast
 * appContext.applicationContext require onCreate to have run first.
 */
package no.ixbevan.renvoria.android.application

import abtesting.SplitTool
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.syvavel.AssignmentListViewModel
import app.challenge.ChallengeManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.renvoria.kids.R
import com.raizlabs.android.dbflow.config.FlowManager
import app.crashreporting.CrashReporter
import app.welvefen.HostOnboardingManager
import app.api.applyLanguageContext
import app.device.NetworkMonitor
import app.creator.RenvoriaEditor
import app.flashcards.FlashcardGameRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.network2.HeaderInterceptor
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.AgeGateHelper
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.valueprop.ValuePropHelper
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.solterex.SolterexManager
import no.ixbevan.renvoria.android.common.AppStore
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.TagRepository
import no.ixbevan.renvoria.android.data.repository.fonts.FontDataSource
import no.ixbevan.renvoria.android.di.AppComponent
import no.ixbevan.renvoria.android.di.DaggerAppComponent
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.feature.skins.icons.AppIconManager
import no.ixbevan.renvoria.android.notifications.center.NotificationCenterLocalRepository
import app.hints.OnboardingHintManager
import app.playerid.PlayerIdRepository
import app.billing.state.ComparePlansHelper
import app.challenge.dialogs.PremiumAccessHelper
import sentry.SentryConfig
import studygroup3.StudyGroupManager
import app.android.isTouchExplorationEnabled
import app.android.setNightMode
import util.AppInitializer

/**
 * Serves as its own ActivityLifecycleCallbacks and as the Dagger HasAndroidInjector, returning the
 * injected DispatchingAndroidInjector.
 */
class RenvoriaApplication : android.app.Application(), Application.ActivityLifecycleCallbacks, HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var renvoriaCreationManager: RenvoriaEditor

    @Inject
    lateinit var contentSyncManager: FlashcardGameRepository

    @Inject
    lateinit var sessionRepository: HeaderInterceptor

    @Inject
    lateinit var onboardingManager: OnboardingHintManager

    @Inject
    lateinit var tagRepository: TagRepository

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var playerIdRepository: PlayerIdRepository

    @Inject
    lateinit var applicationGson: Gson

    @Inject
    lateinit var notificationCenterRepository: NotificationCenterLocalRepository

    @Inject
    lateinit var solterexRepository: SolterexManager

    @Inject
    lateinit var studyGroupsRepository: StudyGroupManager

    @Inject
    lateinit var cacheRepository: AssignmentListViewModel

    @Inject
    lateinit var fontRepository: FontDataSource

    /**
     * Registered for CONNECTIVITY_ACTION broadcasts in initializeApp, so it receives nothing
     * before the one-time setup has run.
     */
    @Inject
    lateinit var networkChangeReceiver: NetworkReconnectReceiver

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    @Inject
    lateinit var skinsRepository: SkinsRepository

    @Inject
    lateinit var dashboardTaskRepository: HostOnboardingManager

    @Inject
    lateinit var appIconRepository: AppIconManager

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var accountStatusUpdater: AccountStatusUpdater

    @Inject
    lateinit var challengeManager: ChallengeManager

    @Inject
    lateinit var renvoriaCollection: RenvoriaCollection

    /**
     * Created in onCreate. getComponentFor reaches it through the application context, so
     * component lookups before onCreate throw.
     */
    private lateinit var applicationComponent: AppComponent

    /**
     * Last resumed activity. It is cleared only when that same activity is destroyed, so it can
     * still hold an activity that is paused or stopped.
     */
    private val currentActivity: MutableStateFlow<Activity?> = MutableStateFlow<Activity?>(null)
    val activityScope: StateFlow<Activity?> = currentActivity.asStateFlow()
    /**
     * True from a resume until the tracked activity pauses, stops or is destroyed. Those events
     * for any other activity leave it unchanged.
     */
    private var activityVisible = false
    /**
     * Makes the body of initializeApp run at most once per process.
     */
    private var initialized = false

    companion object {
        /**
         * Static flag that lets initializeOnLaunch report true only on its first call in the
         * process.
         */
        private var isOrientationInitialized = false

        /**
         * Assigned near the end of onCreate. While it is still 0, getTimeSinceStartMillis returns
         * the full epoch time.
         */
        private var startTimeMillis = 0L
        /**
         * Assigned in onCreate. The private setter keeps every assignment inside this class.
         */
        @JvmStatic
        lateinit var instance: RenvoriaApplication
            @JvmName("instanceValue") get
            private set

        /**
         * Starts as the application itself but may be replaced by the language context from
         * setDebugContext or updateLocale. For that reason helpers cast
         * appContext.applicationContext, not appContext, to RenvoriaApplication.
         */
        @JvmStatic
        lateinit var appContext: Context
            @JvmName("appContextValue") get

        /** Null before onCreate has run. */
        val currentInstance: RenvoriaApplication?
            get() = if (::instance.isInitialized) instance else null

        val application: RenvoriaApplication
            get() = instance

        @JvmStatic
        fun getInstance(): RenvoriaApplication = instance

        @JvmStatic
        fun getAppContext(): Context = appContext

        @JvmStatic
        fun getContext(): Context = appContext

        fun isAppContextReady(): Boolean = ::appContext.isInitialized

        /**
         * Cache for isChromebook. It stays null until a package manager has answered.
         */
        private var arcDeviceFlag: Boolean? = null

        @JvmStatic
        fun getComponentFor(context: Context?): AppComponent {
            return (context?.applicationContext as RenvoriaApplication).applicationComponent
        }

        fun getComponent(): AppComponent = getComponentFor(appContext)

        @JvmStatic
        fun getApplicationComponent(context: Context?): AppComponent = getComponentFor(context)

        @JvmStatic
        @JvmOverloads
        fun getAppComponent(context: Context? = appContext): AppComponent = getComponentFor(context)

        fun getComponent(context: Context?): AppComponent = getComponentFor(context)

        @JvmStatic
        fun getInstance(context: Context?): AppComponent = getComponentFor(context)

        @JvmStatic
        fun getInjector(context: Context?): AppComponent = getComponentFor(context)

        fun getAppResources(): Resources? = instance?.resources

        fun getAppColor(colorRes: Int): Int = ContextCompat.getColor(appContext, colorRes)

        fun getColor(colorRes: Int): Int = getAppColor(colorRes)

        fun colorFromResource(colorRes: Int): Int = getAppColor(colorRes)

        /**
         * Narrower than getCurrentActivity, which may return a paused or stopped activity. Here
         * the tracked activity is returned only while activityVisible is set.
         */
        fun getVisibleActivity(): Activity? {
            val application = appContext.applicationContext as RenvoriaApplication
            return if (application.activityVisible) getCurrentActivity() else null
        }

        fun getCurrentActivity(): Activity? {
            return (appContext.applicationContext as RenvoriaApplication).currentActivity.value
        }

        val currentActivity: Activity?
            @JvmName("currentActivityValue") get() = getCurrentActivity()

        /** True while an activity of the app is resumed. */
        fun isActive(): Boolean = getVisibleActivity() != null

        @JvmStatic
        fun getGson(): Gson {
            return (appContext.applicationContext as RenvoriaApplication).applicationGson
        }

        val gson: Gson
            @JvmName("gsonValue") get() = getGson()

        fun gsonInstance(): Gson = getGson()

        fun getTimeSinceStartMillis(): Long = System.currentTimeMillis() - startTimeMillis

        @JvmStatic
        fun isNetworkConnected(): Boolean {
            val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

        fun isOnline(): Boolean = isNetworkConnected()

        fun isConnected(): Boolean = isNetworkConnected()

        /** Ringer silenced or on vibrate. */
        fun isMuted(): Boolean =
            (appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode != AudioManager.RINGER_MODE_NORMAL

        /**
         * Runs the one-time application initialization and applies the orientation rules to [activity].
         * Returns true only on the first call.
         */
        @JvmStatic
        fun initializeOnLaunch(activity: Activity?): Boolean {
            // Captured before the flag is set, so only the first call sees true. initializeApp is
            // still called every time but returns early after its first run.
            val firstLaunch = !isOrientationInitialized
            (appContext.applicationContext as RenvoriaApplication).initializeApp()
            // Runs on every call, so each launching activity gets the orientation rules even when
            // the setup itself is skipped.
            updateOrientation(activity)
            isOrientationInitialized = true
            return firstLaunch
        }

        @JvmStatic
        fun initForActivity(activity: Activity?): Boolean = initializeOnLaunch(activity)

        /** Before the one-time initialization (e.g. an activity restored after the process was killed). */
        fun isRestricted(activity: Activity): Boolean = !instance.initialized

        fun isAppReady(): Boolean = instance.initialized

        fun isLoggedInUser(): Boolean = instance.accountManager.isUserLoggedIn()

        fun isKidsMode(): Boolean = KidsAppConfig.kidsModeEnabled

        /**
         * Reads the debuggable flag of the installed application info rather than a compile-time
         * constant.
         */
        fun isDevelopmentBuild(): Boolean = (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        fun isPerformanceTest(): Boolean = ActivityManager.isRunningInTestHarness()

        @JvmStatic
        val isTabletDevice: Boolean
            get() = appContext.resources.configuration.smallestScreenWidthDp >= 600

        @JvmStatic
        fun isArcDevice(): Boolean = isChromebook()

        val isArcDevice: Boolean
            @JvmName("arcDevice") get() = isChromebook()

        fun canUseFrontCamera(): Boolean = appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)

        fun shouldVerifyBackCamera(): Boolean = canUseFrontCamera()

        /** Billing and sign-in services: Google Play services, or Huawei services where those are used. */
        fun hasPlatformSupport(): Boolean = isGooglePlayServicesAvailable() || shouldUseHuaweiServices()

        @JvmStatic
        fun isChromebook(): Boolean {
            // Computed once. If packageManager is null the flag stays null, so this call returns
            // false and the next call checks again.
            if (arcDeviceFlag == null) {
                val packageManager: PackageManager? = appContext.packageManager
                arcDeviceFlag = packageManager?.hasSystemFeature("org.chromium.arc.device_management")
            }
            return arcDeviceFlag ?: false
        }

        @JvmStatic
        @JvmOverloads
        fun isGooglePlayServicesAvailable(context: Context = appContext): Boolean {
            // SERVICE_UPDATING also counts as available, so an update in progress does not by
            // itself push shouldUseHuaweiServices toward Huawei.
            val googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
            return googlePlayServicesAvailable == ConnectionResult.SUCCESS ||
                googlePlayServicesAvailable == ConnectionResult.SERVICE_UPDATING
        }

        private fun isHuaweiServicesAvailable(context: Context): Boolean {
            return HuaweiServicesChecker.isAvailable(context)
        }

        // Locks portrait-only layouts to portrait (or landscape when forced), everything else is left unspecified
        private fun updateOrientation(activity: Activity?) {
            val orientation: Int
            // Only activities with the portrait_only resource, on devices other than Chromebooks,
            // get a fixed orientation. Everything else goes to UNSPECIFIED, and a null activity
            // ends with no change at all.
            if (!isChromebook() && activity != null && activity.resources?.getBoolean(R.bool.portrait_only) == true) {
                val forceLandscape = isForceLandscape(activity)
                // Returns early, keeping the activity's current orientation, when it requests
                // anything but SCREEN_ORIENTATION_BEHIND and does not force landscape. Portrait is
                // therefore applied only over BEHIND, while forced landscape is always applied.
                if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_BEHIND && !forceLandscape) {
                    return
                }
                orientation = if (forceLandscape) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            if (activity != null) {
                // An IllegalStateException from setting the orientation is reported to
                // CrashReporter and swallowed, so the launch carries on.
                try {
                    activity.requestedOrientation = orientation
                } catch (e: IllegalStateException) {
                    CrashReporter.captureException(e)
                }
            }
        }

        private fun isForceLandscape(activity: Activity): Boolean {
            // Only BaseActivity instances can force landscape; any other activity yields false.
            return (activity as? BaseActivity)?.forceLandscape == true
        }

        /**
         * Picks Huawei only when Huawei services are available and either Play services are
         * missing or the app came from AppGallery. For example, Play services present, installed
         * from AppGallery and Huawei available gives true.
         */
        fun shouldUseHuaweiServices(context: Context = appContext): Boolean {
            return (!isGooglePlayServicesAvailable(context) || AppStore.isInstalledFrom(AppStore.APPGALLERY, context)) &&
                isHuaweiServicesAvailable(context)
        }

        @JvmStatic
        fun isAccessibilityModeEnabled(): Boolean = appContext.isTouchExplorationEnabled()

        fun isAccessibilityEnabled(): Boolean = isAccessibilityModeEnabled()

        fun isScreenReaderEnabled(): Boolean = isAccessibilityModeEnabled()

        /**
         * Leaves appContext as it was when applyLanguageContext returns null.
         */
        fun setDebugContext(enabled: Boolean) {
            val context = instance.applyLanguageContext(true, enabled)
            if (context != null) {
                appContext = context
            }
        }

        /** Applies the language chosen in the app to the app context. */
        fun updateLocale(overrideDefaultLocale: Boolean) {
            instance.applyLanguageContext(overrideDefaultLocale)?.let { appContext = it }
        }
    }

    override fun androidInjector() = androidInjector

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * Compares with the tracked activity, so destroying a background activity does not clear the
     * current one.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity == currentActivity.value) {
            activityVisible = false
            currentActivity.value = null
        }
    }

    /**
     * Ignores other activities. When A opens B, A's pause clears the flag, B's resume sets it
     * again, and A's later stop is ignored because B is now tracked.
     */
    override fun onActivityPaused(activity: Activity) {
        if (activity == currentActivity.value) {
            activityVisible = false
        }
    }

    /**
     * No comparison is made here: whichever activity resumes becomes the tracked, visible one.
     */
    override fun onActivityResumed(activity: Activity) {
        activityVisible = true
        currentActivity.value = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity == currentActivity.value) {
            activityVisible = false
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned before anything else because companion helpers used below, such as
        // setDebugContext, read instance and appContext.
        instance = this
        appContext = this
        setDebugContext(false)

        FlowManager.init(this)
        NetworkMonitor.init(this)
        AppInitializer.init(this)

        // Firebase is set up only when kids mode is off.
        if (!KidsAppConfig.kidsModeEnabled) {
            FirebaseConfig.initFirebase(this)
        }

        // Initializes shared EventBus instance to register exceptions thrown by subscribers
        org.greenrobot.eventbus.EventBus.builder().throwSubscriberException(false).installDefaultEventBus()
        // Registers this object so onSubscriberException receives the SubscriberExceptionEvent
        // that EventBus posts when a subscriber throws.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)

        // The @Inject fields can be used only from here on. The account, skin, workspace and
        // analytics calls below depend on this injection.
        applicationComponent = DaggerAppComponent.create()
        applicationComponent.injectRenvoriaApplication(this)
        CrashReporter.init(true, this, SentryConfig.dsn(), SentryConfig.environment())

        accountManager.initApplication(this)
        accountManager.loadAccounts(this)
        skinsRepository.refreshSkins()

        // The theme code is stored per workspace, so workspaceManager must already be injected.
        // The stored code is converted with toInt before being applied as the night mode.
        val themeColor = UserPreferences.getThemeCode(workspaceManager.getWorkspaceId(), getGson())
        setNightMode(themeColor.toInt())

        analytics.initialize(this)
        startTimeMillis = System.currentTimeMillis()
        fontRepository.clearCache(cacheDir)

        dashboardTaskRepository.load()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        AgeGateHelper.initialize(accountManager, workspaceManager)
    }

    /**
     * Tags the failing event and subscriber, then reports the throwable with sampling. Nothing is
     * rethrown to the poster.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onSubscriberException(event: org.greenrobot.eventbus.SubscriberExceptionEvent) {
        CrashReporter.setTag("Subscriber exception original event", event.causingEvent.toString())
        CrashReporter.setTag("Subscriber exception causing subscriber", event.causingSubscriber.toString())

        val throwable = event.throwable
        CrashReporter.captureExceptionWithSampleRate(throwable)
    }

    private fun initializeApp() {
        if (initialized) {
            return
        }

        // Set before the work below, so a nested call made during setup returns early instead of
        // running it twice.
        initialized = true

        playerIdRepository.refreshPlayerIds()
        SplitTool.manager.refreshConfig(this)

        solterexRepository.refreshSolterexId(this)
        studyGroupsRepository.refreshStudyGroups()
        ApplicationInitializer.initialize(this)
        accountManager.init(this)

        renvoriaCollection.initialize()
        // Challenges are refreshed only when a network connection exists at this moment.
        if (isNetworkConnected()) {
            challengeManager.refreshChallenges()
        }
        renvoriaCreationManager.syncIfOnline()
        RenvoriaGameRepository.deleteOrphanGames()
        PremiumAccessHelper.configure(accountManager, subscriptionRepository)
        // These static helpers receive their repositories here, so they cannot be used before the
        // one-time setup has run.
        SubscriptionFlowHelper.subscriptionRepository = subscriptionRepository
        SubscriptionFlowHelper.accountManager = accountManager
        ComparePlansHelper.setup(subscriptionRepository)
        ValuePropHelper.accountManager = accountManager

        onboardingManager.start(this)

        // Tags are fetched only when none have been loaded yet.
        if (tagRepository.tags == null) {
            tagRepository.refreshTags()
        }

        analytics.sendOpenAppEvent(this)

        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        // Activities enter currentActivity only when they resume after this point. An activity
        // that calls initializeOnLaunch during creation is still tracked from its first resume.
        registerActivityLifecycleCallbacks(this)
        // Launched in the process lifecycle scope, so the reload is not tied to any single
        // activity.
        ProcessLifecycleOwner.get().lifecycleScope.launch { skinsRepository.reloadSkins() }

        val appIconLifecycleObserver = AppIconLifecycleObserver(appIconRepository)
        // With ProcessLifecycleOwner, onStop fires when the whole app moves to the background, so
        // the launcher icon is updated then rather than on every activity stop.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appIconLifecycleObserver)
        // Called last, after every other part of the one-time setup has been started.
        onboardingManager.onAppInitialized()
    }
}
