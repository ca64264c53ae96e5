/*
 * Builds the settings screen for SettingsActivity out of SettingsSection blocks, choosing sections
 * and rows from account state, feature flags and UserPreferences. refreshSettings rebuilds
 * everything: on start, on player id removal, on a change to the CUSTOM environment, and when a
 * subscription query shows a missing plan. Many rows only write a preference or launch another
 * settings screen. Debug rows write boolean flags whose keys the companion getters read back.
 * Restoring purchases works like a small state machine: restorePurchases sets restorePending, a
 * verified purchase forces updateUserData, and the next DidUpdateUserDataEvent consumes the flag.
 * The presenter registers on the default EventBus in init and must be unregistered in onDestroy,
 * which also releases the billing manager.
 */
package no.ixbevan.renvoria.android.profile

import abtesting.SplitTool
import app.profile2.AgeGateHelper2
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.InputType
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import app.api.matchesReservedHost
import app.api.normalizeHost
import app.api.openInRenvoriaApp
import api.KidsCardRowData
import app.api.getCurrentLanguageCode
import app.api.appendCommonParamsToUrl
import auth.AccountAuthenticator
import no.ixbevan.renvoria.android.ui.components.button.RenvoriaButtonWrapper.ButtonType
import dialogs.buttons.DialogButtonViewData
import cards.RefreshableScreen
import com.renvoria.kids.R
import dialogs.InputDialog
import app.dialogs.InputDialogData
import app.playerid.join.PlayerIdRemovedEvent
import app.android.copyToClipboard
import app.android.format2
import app.android.getDeviceBuildId
import app.android.getWebViewVersion
import app.android.isNewApi
import app.android.isNotBlank
import app.android.isUuid
import app.android.openUrl
import app.collection.UserFamilyManager
import gettyimages.GettyImagesRepository
import app.hints.OnboardingHintManager
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.reaction.KidsDialogs
import app.reaction.KidsSettingsNavigator
import kotlinx.coroutines.launch
import app.media.NavigationGlobalStorage
import onboarding.OnboardingFeedbackHelper.registerOnboardingResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.playerid.PlayerIdRepository
import app.character.factories.ElveNixViewModel
import app.layout.Insets
import app.theme2.DarkModeOption
import timber.log.Timber
import app.api.showToast
import bellalor.BellaLorManager
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.AgeGateHelper
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.AppStorePurchaseData
import no.ixbevan.renvoria.android.account.billing.BillingManager
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory
import no.ixbevan.renvoria.android.account.billing.BillingUpdatesListenerAdapter
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.events.DidCreateStubUserEvent
import no.ixbevan.renvoria.android.account.events.DidLogoutEvent
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.common.AppEdition
import no.ixbevan.renvoria.android.common.RenvoriaEnvironment
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.controller.sharingaftergame.SocialMedia
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.kids.feature.game.model.GameScreen
import no.ixbevan.renvoria.android.kids.feature.game.view.GameSource
import no.ixbevan.renvoria.android.kids.feature.game.view.QuizGamesGameActivity
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import no.ixbevan.renvoria.android.playerid.PlayerId
import no.ixbevan.renvoria.android.playerid.PlayerIdSettingsActivity
import no.ixbevan.renvoria.android.profile.SettingsSection.SettingsItemBuilder

class SettingsPresenter(view: SettingsActivity) : BillingUpdatesListenerAdapter(), ProfileViewContract {
    /**
     * The screen this presenter fills; every row, dialog, toast and navigation call goes through
     * it.
     */
    val activity: SettingsActivity = view

    @Inject
    lateinit var onBoardingManager: OnboardingHintManager

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager

    @Inject
    lateinit var authenticationManager: AccountAuthenticator

    @Inject
    lateinit var accountStatusUpdater: AccountStatusUpdater

    @Inject
    lateinit var renvoriaCollection: RenvoriaCollection

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var playerIdRepository: PlayerIdRepository

    @Inject
    lateinit var billingManagerFactory: BillingManagerFactory

    @Inject
    lateinit var gettyImagesRepository: GettyImagesRepository

    @Inject
    lateinit var userFamilyManager: UserFamilyManager

    @Inject
    lateinit var userFamilyProfileStorageRepository: UserFamilyProfileStorageRepository

    @Inject
    lateinit var bellaLorManager: BellaLorManager

    @Inject
    lateinit var navigationGlobalStorage: NavigationGlobalStorage

    @Inject
    lateinit var elveNixManager: ElveNixViewModel

    @Inject
    lateinit var skinsRepository: SkinsRepository

    @Inject
    lateinit var reactionAssetsRepository: ReactionAssetsRepository

    /**
     * Null until the billing manager reports a query result; hasMissingSubscriptionPlan treats
     * null as not known yet and starts the query.
     */
    private var activeSubscriptionPurchases: List<AppStorePurchaseData>? = null
    /**
     * Set only in onStart when debug settings are enabled; the age gate restart button is added
     * only while this is non-null.
     */
    private var debugConfig: ActivityResultLauncher<Intent>? = null
    /**
     * Set when a restore starts, so the next DidUpdateUserDataEvent calls
     * activity.restorePurchases instead of closing the screen; cleared when used or when
     * verification fails.
     */
    private var restorePending: Boolean = false
    /**
     * Set before opening profile or delete account settings so that the next user data update does
     * not finish this activity.
     */
    private var returningFromProfileSettings: Boolean = false
    /**
     * Created lazily by hasMissingSubscriptionPlan and destroyed in onDestroy; didCreateStubUser
     * creates its own instance on each call instead.
     */
    private var billingManager: BillingManager? = null

    init {
        // Injection comes before EventBus registration because the @Subscribe handlers read the
        // injected lateinit fields.
        RenvoriaApplication.getComponentFor(view).inject(this)
        EventBus.getDefault().register(this)
    }

    /**
     * Opens a link entered in the debug dialog. Reserved-host links are opened in the Renvoria app,
     * or, for the Kids variant, treated as a renvoria id to start a game. Returns whether it was handled.
     */
    private fun handleAppLink(path: String, isKidsApp: Boolean): Boolean {
        // Blank input, such as an empty confirm in the dialog, is rejected before any parsing.
        if (path.isBlank()) return false
        // The matchesReservedHost check below decides the whole path through this method, so the
        // scheme only matters for non-reserved hosts.
        val uri = Uri.parse(path)
        // Links outside the reserved host are only handled for the main app and only for the
        // "renvoria" and "renvoria-urls" schemes. Any other scheme returns false.
        if (!uri.matchesReservedHost()) {
            if (!isKidsApp) {
                when {
                    uri.scheme == "renvoria" -> {
                        activity.openUrl(path)
                        return true
                    }
                    uri.scheme == "renvoria-urls" -> {
                        val intent = Intent(activity, RefreshableScreen::class.java)
                        intent.data = uri
                        activity.startActivity(intent)
                        return true
                    }
                }
            }
            return false
        }
        // Kids variant with a reserved host: after normalizing the host, the text after the last
        // slash must be a UUID. A link ending in /<uuid> starts a game for that id, while one
        // ending in /settings launches nothing and returns false.
        if (isKidsApp) {
            val normalizedUri = uri.normalizeHost().toString()
            val renvoriaId = normalizedUri.substringAfterLast("/")
            val isRenvoriaId = renvoriaId.isUuid()

            if (isRenvoriaId) {
                // The game source is stored in navigationGlobalStorage and the activity gets the
                // value addItem returns, not the source itself.
                QuizGamesGameActivity.launch(
                    activity,
                    navigationGlobalStorage.addItem(
                        GameSource.Renvoria(renvoriaId, null, QuizGamesGameActivity.getGameMode(), GameScreen.HOMESCREEN)
                    )
                )
            }
            return isRenvoriaId
        } else {
            // This branch hands the link to the Renvoria app and still returns false, so the caller
            // sees it as not handled here.
            uri.openInRenvoriaApp(activity)
            return false
        }
    }

    /**
     * Writes the same key that isWebViewCrashTestEnabled reads in the companion.
     */
    private fun setWebViewCrashTest(isCrashTest: Boolean) {
        UserPreferences.putBoolean("webview_crash_test", isCrashTest)
    }

    private fun showUniversalLinkDialog(isKidsApp: Boolean) {
        // The Kids flag picks both the labels and how handleAppLink reads the confirmed text: as a
        // game id or as a link.
        val title = if (isKidsApp) "Open renvoria in kids" else "Universal Link"
        val description = if (isKidsApp) "Enter renvoria id" else "Enter universal link"
        InputDialog(activity,
            InputDialogData(
                title = title,
                subTitle = "",
                inputHintText = description,
                inputType = InputType.TYPE_CLASS_TEXT,
                buttonList = listOf(
                    DialogButtonViewData(
                        title = "Close",
                        font = R.string.renvoriaFontBold,
                        textColor = R.color.gray1,
                        buttonColor = R.color.gray5,
                        buttonType = ButtonType.STROKE,
                        margin = Insets(24, 24, 8, 24),
                        padding = Insets()
                    ),
                    DialogButtonViewData(
                        title = "Open",
                        font = R.string.renvoriaFontBold,
                        textColor = R.color.blue2,
                        buttonColor = R.color.colorTextLight,
                        buttonType = ButtonType.RAISED,
                        margin = Insets(0, 24, 24, 24),
                        padding = Insets()
                    )
                ),
                inputLength = Int.MAX_VALUE
            )
        ).apply {
            show()
            // The listener is attached after show(); the raw input, possibly blank, goes straight
            // to handleAppLink and its boolean result is not used here.
            setOnConfirmListener { input ->
                handleAppLink(input, isKidsApp)
            }
        }
    }

    private fun showLearningPathDebugQuizDialog() {
        // Debug entry behind the Update learning path button; builds the family profile edit
        // dialog from the family, account and storage dependencies and shows it at once.
        EditUserFamilyProfileDialog.create(
            activity,
            userFamilyManager,
            accountManager,
            userFamilyProfileStorageRepository,
            reactionAssetsRepository
        ).show()
    }

    private fun addKidsSection() {
        // Signed-out users get no Kids section at all.
        if (!accountManager.isUserAuthenticated()) return

        // The music and sound switches need both a Kids build and at least one Kids profile. The
        // screen time slider depends only on the RENVORIA_KIDS feature.
        val showKidsSoundSetting = KidsSettingsNavigator.isKidsBuild() && userFamilyManager.profileCount > 0
        // Read once before building, so all three rows see the same feature state.
        val hasFeature = accountManager.hasFeature(Feature.RENVORIA_KIDS)

        SettingsSection(R.string.app_settings_kids_section, activity) {
            addIf(showKidsSoundSetting) { addKidsMusicItem() }
            addIf(showKidsSoundSetting) { addKidsSoundItem() }
            addIf(hasFeature) { addScreenTimeItem() }
        }
    }

    /**
     * Reads and writes the RENVORIA_KIDS edition sound flag, which is kept apart from the main
     * edition flag used in the game section.
     */
    private fun SettingsItemBuilder.addKidsSoundItem() {
        addSwitchFromResource(
            titleRes = R.string.enable_sound_effects,
            defaultValue = UserPreferences.isSoundEnabled(AppEdition.RENVORIA_KIDS)
        ) {
            setKidsSoundFlag(it)
        }
    }

    private fun setKidsSoundFlag(on: Boolean) {
        UserPreferences.setSoundEnabled(AppEdition.RENVORIA_KIDS, on)
    }

    /**
     * Kids music switch, stored per RENVORIA_KIDS edition like the sound switch above.
     */
    private fun SettingsItemBuilder.addKidsMusicItem() {
        addSwitchFromResource(
            titleRes = R.string.enable_music,
            defaultValue = UserPreferences.isMusicEnabled(AppEdition.RENVORIA_KIDS)
        ) {
            setKidsFlag(it)
        }
    }

    private fun setKidsFlag(on: Boolean) {
        UserPreferences.setMusicEnabled(AppEdition.RENVORIA_KIDS, on)
    }

    /**
     * Slider for daily missions screen time in minutes, from 1 to 61, starting at the stored
     * value. The handler clamps the value (0 becomes 1 and 90 becomes 61), stores it, and its last
     * expression returns the freshly formatted text.
     */
    private fun SettingsItemBuilder.addScreenTimeItem() {
        addSlider(
            R.string.kids_daily_missions_screen_time_setting,
            R.string.kids_daily_missions_screen_time_help,
            KidsSharedPrefUtil.getDailyMissionsScreenTime(),
            1,
            61,
            KidsSharedPrefUtil.getDailyMissionsScreenTimeText(activity)
        ) { minutes ->
            KidsSharedPrefUtil.setDailyMissionsScreenTime(minutes.coerceIn(1, 61))
            KidsSharedPrefUtil.getDailyMissionsScreenTimeText(activity)
        }
    }

    private fun shareAppLink() {
        val title = activity.getString(R.string.spread_word)
        // The share body is the localized message, one space, then the fixed app page address.
        val text = activity.getString(R.string.spread_word_text) + " https://www.company.example/mobile-app/"
        activity.shareText(title, text)
    }

    /**
     * Hides any shown fragment and resets the title, then adds sections in the order below. In
     * Kids mode only the debug and age gate sections are built, and each add method checks its own
     * conditions before adding rows.
     */
    private fun refreshSettings() {
        activity.hideFragment()
        activity.setTitle(activity.getString(R.string.settings))

        if (KidsAppConfig.kidsModeEnabled) {
            addDebugSections()
            addAgeGateDebugItems()
        } else {
            addProfileSection()
            addGeneralSection()
            addPlayerIdSection()
            addGameSection()
            addKidsSection()
            addSocialSection()
            addHelpSection()
            showLegalSection()
            addNotificationsSection()
            addDebugSections()
            addWebViewSection()
            addAgeGateDebugItems()
        }
    }

    private fun addAgeGateDebugItems() {
        // Age gate debug rows are for signed-out debug sessions only.
        if (!UserPreferences.isDebugSettingsEnabled || accountManager.isUserAuthenticated()) {
            Timber.d("User either logged in or debug not enabled.")
            return
        }
        Timber.d("Adding age gate debug items")
        val ageGateItems: ArrayList<SettingsItem> = ArrayList()
        // The AgeGateHelper2 helpers append to ageGateItems; the restart button needs the result
        // launcher that onStart registers.
        AgeGateHelper2.run {
            addPrimaryUsageItem(ageGateItems, activity, accountManager, subscriptionRepository, gettyImagesRepository)

            debugConfig?.let { resultLauncher ->
                addRestartButton(
                    activity, accountManager, onBoardingManager, subscriptionRepository, gettyImagesRepository,
                    ageGateItems, resultLauncher
                )
            }
        }

        activity.showSection("Age Gate User", *ageGateItems.toTypedArray())
    }

    private fun SettingsItemBuilder.addLearningPathItems() {
        // Kids debug rows: one edits the selected family profile, the other syncs a learning path
        // report for the selected child profile and toasts the result.
        addButton("Update learning path") {
            showLearningPathDebugQuizDialog()
        }
        addButton("Report learning path quiz", explanatoryText = "Reported for currently selected child profile") {
            openLearningPathReport()
        }
    }

    private fun addProfileSection() {
        // Conditions are read once before building. Young students never see profile or privacy
        // settings, and hasMissingSubscriptionPlan returns false for them, so they get no restore
        // row either.
        val isUserAuthenticated = accountManager.isUserAuthenticated()
        val isYoungStudent = accountManager.isUserYoungStudent()
        // Returns false while activeSubscriptionPurchases is still null; the query result may
        // later trigger a rebuild that adds the restore row.
        val hasMissingSubscriptionPlan = hasMissingSubscriptionPlan()
        val hasActiveSubscriptionFromCurrentAppStore = accountManager.hasActiveStandardSubscriptionMatchingAppAndDeviceAppStore()

        SettingsSection(R.string.profile_section, activity) {
            addIf(isUserAuthenticated && !isYoungStudent) { addProfileSettingsItem() }

            addIf(hasActiveSubscriptionFromCurrentAppStore) {
                addManageSubscriptionItem()
            }
            addIf(isUserAuthenticated && !isYoungStudent) { addPrivacySettingsItem() }

            addIf(hasMissingSubscriptionPlan) { addRestorePurchasesItem() }
            addIf(isUserAuthenticated) { addDeleteAccountItem() }
            addIf(isUserAuthenticated) { addLogoutItem() }
        }
    }

    /**
     * Returns false while user data is updating or for young students. Once purchases are known,
     * it is true when any purchased SKU is missing from the user's plan codes: purchases a and b
     * with the user holding only a gives true.
     */
    private fun hasMissingSubscriptionPlan(): Boolean {
        if (accountStatusUpdater.isUpdatingUserDataModel || accountManager.isUserYoungStudent()) {
            return false
        }

        // The local copy lets the smart cast to non-null work on the mutable property.
        val activeSubscriptionPurchases = activeSubscriptionPurchases
        return if (activeSubscriptionPurchases != null) {
            !accountManager.userHasAllSubscriptionPlanCodes(activeSubscriptionPurchases.map { it.sku })
        } else {
            // The first call with unknown purchases creates the billing manager, with this
            // presenter as listener, and starts the query. The answer arrives in
            // onActiveSubscriptionPurchasesQueryResult.
            if (billingManager == null) {
                billingManager = billingManagerFactory.createBillingManager(activity, this)
            }
            billingManager?.queryActiveSubscriptionPurchases()
            // Unknown counts as not missing, so the restore row stays hidden until the result
            // arrives.
            false
        }
    }

    private fun addGameSection() {
        // Both switches are always present and use the main RENVORIA edition flags.
        SettingsSection(R.string.game_section, activity) {
            add { addMusicItem() }
            add { addSoundEffectsItem() }
        }
    }

    private fun addGeneralSection() {
        // The premium question type switch needs isYoungStudentProfile and a subscribable standard
        // plan. The dark mode button is hidden only when skins are accessible and the workspace is
        // not an organisation.
        val authenticationUtil = accountManager.isYoungStudentProfile()
        val isStandardAndPremiumSubscriptionPlansEnabledForUser = subscriptionRepository.canSubscribeToStandardSubscriptionPlan()
        val canAccessSkins = workspaceManager.canAccessSkins() && !workspaceManager.isOrganisation()

        SettingsSection(R.string.general_section, activity) {
            add { addLanguageItem() }
            addIf(authenticationUtil && isStandardAndPremiumSubscriptionPlansEnabledForUser) {
                addPremiumQuestionTypesItem()
            }
            addIf(!canAccessSkins) { addDarkModeItem() }
        }
    }

    private fun addSocialSection() {
        // Both social rows are hidden when isYoungStudentProfile is true, whatever the sign-in
        // state.
        val isUserAuthenticated = accountManager.isYoungStudentProfile()

        SettingsSection(R.string.social_section, activity) {
            addIf(!isUserAuthenticated) { addSocialMediaItem() }
            addIf(!isUserAuthenticated) { addSpreadWordItem() }
        }
    }

    private fun addHelpSection() {
        // The version and device rows have empty click handlers and only display text.
        SettingsSection(R.string.help_section, activity) {
            add { addAppVersionItem() }
            add { addDeviceInfoItem() }
            add { addFaqItem() }
        }
    }

    private fun showLegalSection() {
        // Terms and privacy open web pages through openUrl; acknowledgements opens AccountActivity
        // with the acknowledgements extra.
        SettingsSection(R.string.legal_section, activity) {
            add { addTermsItem() }
            add { addPrivacyItem() }
            add { addAcknowledgementsItem() }
        }
    }

    private fun addWebViewSection() {
        // Added on every non-Kids build of the screen, not only in debug. The spinner lists the
        // DarkModeOption names, preselects the stored option, and saveEnvironmentIndex stores the
        // chosen position as the acceleration index.
        val darkModeOptions = DarkModeOption.values().map { it.optionName }.toTypedArray()
        val initialIndex = UserPreferences.getForceWebViewHWAcceleration()
        SettingsSection("WebView hardware acceleration", activity) {
            add {
                addSpinner(darkModeOptions,
                    spinnerSelectedOption = initialIndex.optionName,
                    onChange = ::saveEnvironmentIndex
                )
            }
        }
    }

    private fun addNotificationsSection() {
        // The push switch appears only when isNewApi() returns false; otherwise the section is
        // built with no rows.
        val hasScreenLock = isNewApi()
        SettingsSection(R.string.notifications_section, activity) {
            addIf(!hasScreenLock) { addPushNotificationItem() }
        }
    }

    private fun addDebugSections() {
        // Debug sections are skipped unless debug settings are enabled.
        if (!UserPreferences.isDebugSettingsEnabled) return
        // The IP field is offered only for the CUSTOM environment, which is why switching to
        // CUSTOM rebuilds the screen instead of leaving it.
        val showLastLevelDebugGroup = UserPreferences.environment == RenvoriaEnvironment.CUSTOM
        val debugSpinnerValues = RenvoriaEnvironment.optionNames
        SettingsSection(R.string.debug_section, activity) {
            add { addEnvironmentItem(debugSpinnerValues) }
            add { addDiscoverVersionItem() }
            addIf(showLastLevelDebugGroup) { addIpOverrideItem() }
            add { addTestSignupItem() }
            add { addAppleIdItem() }
            add { addLeagueGamesItem() }
            add { addUniversalLinkItem() }
            add { addKidsAppItem() }
            add { addRewardsPointsItem() }
            add { addResetHintsItem() }
            add { addRocketRaceItem() }
            add { addFastKidsMissionsItem() }
            add { addFastWeeklyGoalItem() }
            add { addSkipPromotionItem() }
            add { addSkipConsentsItem() }
            add { addForceInteractionsItem() }
            add { addForceCommentsItem() }
            add { addMentionsItem() }
            add { addMinigamesItem() }
            add { addFullDiscoverItem() }
            add { addWebViewCrashItem() }
        }

        // A second section holding the learning path debug rows, built under the same debug check.
        SettingsSection("Kids debug", activity) {
            add { addLearningPathItems() }
        }
    }

    private fun SettingsItemBuilder.addEnvironmentItem(environmentOptions: Array<String>) {
        // Preselects the current environment's description; a change passes the spinner position
        // to onEnvironmentChanged.
        addSpinner(environmentOptions, spinnerSelectedOption = UserPreferences.environment.description) { item, index ->
            onEnvironmentChanged(item, index)
        }
    }

    private fun SettingsItemBuilder.addRewardsPointsItem() {
        addButton("Add game rewards points"){
            triggerRewardsPoints()
        }
    }

    private fun SettingsItemBuilder.addResetHintsItem() {
        addButton("Reset various hints"){
            resetHints()
        }
    }

    private fun SettingsItemBuilder.addIpOverrideItem() {
        // Starts with the stored custom IP and saves each edit the field reports.
        addTextEdit("IP:", UserPreferences.getCustomIp()) {
            saveIpOverride(it)
        }
    }

    private fun saveIpOverride(ip: String) {
        UserPreferences.putCustomIp(ip)
    }

    private fun SettingsItemBuilder.addUniversalLinkItem() {
        // Same dialog as the Kids entry but in main app mode, so handleAppLink treats the text as
        // a link.
        addButton("Open universal link"){
            showUniversalLinkDialog(false)
        }
    }

    private fun SettingsItemBuilder.addKidsAppItem() {
        addButton("Open renvoria in kids"){
            showUniversalLinkDialog(true)
        }
    }

    private fun SettingsItemBuilder.addAppleIdItem() {
        addSwitch("Enable AppleID", defaultValue = UserPreferences.isAppleAuthEnabled()) {
            setAppleIdEnabled(it)
        }
    }

    private fun SettingsItemBuilder.addLeagueGamesItem() {
        addSwitch("10m League Games", defaultValue = UserPreferences.isTenMinuteLeagueGamesEnabled()) {
            UserPreferences.setTenMinuteLeagueGamesEnabled(it)
        }
    }

    private fun SettingsItemBuilder.addRocketRaceItem() {
        addSwitch("Rocket race", defaultValue = UserPreferences.isRocketRaceEnabled()) {
            setRocketRace(it)
        }
    }

    private fun setRocketRace(on: Boolean) {
        UserPreferences.putRocketRaceEnabled(on)
    }

    private fun SettingsItemBuilder.addFastKidsMissionsItem() {
        // The handler ignores the new switch value and flips the stored flag instead.
        addSwitch("Fast Kids daily missions kids (1 minute)", defaultValue = KidsSharedPrefUtil.isFastDailyMissionsEnabled()) {
            KidsSharedPrefUtil.toggleFastDailyMissions()
        }
    }

    /**
     * Each debug switch below pairs a UserPreferences key with a companion getter that reads the
     * same key, so changing one key string without the other breaks the pairing.
     */
    private fun SettingsItemBuilder.addForceCommentsItem() {
        addSwitch("Force add comments", defaultValue = UserPreferences.getBoolean("force_add_cooments")) {
            setForceComments(it)
        }
    }

    private fun setForceComments(isForceComments: Boolean) {
        UserPreferences.putBoolean("force_add_cooments", isForceComments)
    }

    private fun SettingsItemBuilder.addMentionsItem() {
        addSwitch("Force create post mentions", defaultValue = UserPreferences.getBoolean("force_mentions")) {
            setForceMentions(it)
        }
    }

    private fun setForceMentions(isForceMentions: Boolean) {
        UserPreferences.putBoolean("force_mentions", isForceMentions)
    }

    private fun SettingsItemBuilder.addForceInteractionsItem() {
        addSwitch("Force new interactions", defaultValue = UserPreferences.getBoolean("force_new_interactions")) {
            setForceInteractions(it)
        }
    }

    private fun setForceInteractions(isForceInteractions: Boolean) {
        UserPreferences.putBoolean("force_new_interactions", isForceInteractions)
    }

    private fun SettingsItemBuilder.addMinigamesItem() {
        addSwitch("Force all ways to play minigames", defaultValue = UserPreferences.getBoolean("force_ways_to_play_minigames")) {
            UserPreferences.putBoolean("force_ways_to_play_minigames", it)
        }
    }

    private fun SettingsItemBuilder.addWebViewCrashItem() {
        addSwitch("Controller: Reload button crashes webview", defaultValue = UserPreferences.getBoolean("webview_crash_test")) {
            setWebViewCrashTest(it)
        }
    }

    private fun SettingsItemBuilder.addSkipConsentsItem() {
        addSwitch("Skip consents on login", defaultValue = UserPreferences.getBoolean("skip_consents_on_login")) {
            setSkipConsentsOnLogin(it)
        }
    }

    private fun SettingsItemBuilder.addFastWeeklyGoalItem() {
        // Writes the key that isFastBellaLorEnabled reads.
        addSwitch("Fast weekly goal notifications (1 minute)", defaultValue = UserPreferences.getBoolean("fast_weekly_goal_notifications")) {
            setFastBellaLorFlag(it)
        }
    }

    private fun setFastBellaLorFlag(on: Boolean) {
        UserPreferences.putBoolean("fast_weekly_goal_notifications", on)
    }

    private fun setSkipConsentsOnLogin(skipConsentsOnLogin: Boolean) {
        UserPreferences.putBoolean("skip_consents_on_login", skipConsentsOnLogin)
    }

    private fun SettingsItemBuilder.addDarkModeItem() {
        addButtonWithResource(R.string.dark_mode_settings) {
            openDarkModeSettings()
        }
    }

    private fun SettingsItemBuilder.addMusicItem() {
        addSwitchFromResource(R.string.enable_music, defaultValue = UserPreferences.isMusicEnabled(AppEdition.RENVORIA)) {
            setMusicEnabled(it)
        }
    }

    private fun SettingsItemBuilder.addSoundEffectsItem() {
        addSwitchFromResource(R.string.enable_sound_effects, defaultValue = UserPreferences.isSoundEnabled(AppEdition.RENVORIA)) {
            setSoundEffectsEnabled(it)
        }
    }

    private fun SettingsItemBuilder.addPrivacySettingsItem() {
        addButtonFromResource(R.string.privacy_settings) {
            openPrivacySettings()
        }
    }

    private fun SettingsItemBuilder.addPushNotificationItem() {
        // The title and info text come from resources; the initial state comes from the stored
        // push preference.
        addSwitchFromResource(R.string.accept_push_notifications, R.string.push_notifications_info, UserPreferences.getPushEnabled()) {
            setPushNotificationsEnabled(it)
        }
    }

    private fun SettingsItemBuilder.addProfileSettingsItem() {
        addButtonFromResource(R.string.profile_settings) {
            openProfileSettings()
        }
    }

    private fun SettingsItemBuilder.addFullDiscoverItem() {
        addSwitch("Force full discover content", defaultValue = UserPreferences.getBoolean("force_full_discover_content")) {
            setForceFullDiscover(it)
        }
    }

    private fun SettingsItemBuilder.addManageSubscriptionItem() {
        addButtonFromResource(R.string.manage_subscription) {
            openManageSubscription()
        }
    }

    private fun SettingsItemBuilder.addRestorePurchasesItem() {
        addButtonFromResource(R.string.restore_purchases) {
            restorePurchases()
        }
    }

    private fun SettingsItemBuilder.addDeleteAccountItem() {
        addButtonFromResource(R.string.delete_account) {
            openDeleteAccount()
        }
    }

    private fun SettingsItemBuilder.addLogoutItem() {
        addButtonFromResource(R.string.log_out) {
           logOut()
        }
    }

    private fun SettingsItemBuilder.addLanguageItem() {
        addButtonWithResource(R.string.language) {
            openLanguageSettings()
        }
    }

    private fun SettingsItemBuilder.addPremiumQuestionTypesItem() {
        addSwitchFromResource(R.string.show_premium_question_types, defaultValue = UserPreferences.isShowPremiumQuestionTypesEnabled()) {
            setPremiumQuestionTypes(it)
        }
    }

    private fun SettingsItemBuilder.addAppVersionItem() {
        // The label is the localized version word, then the version name, then the version code in
        // parentheses.
        addButton(getAppVersionLabel()) {
        }
    }

    private fun SettingsItemBuilder.addDeviceInfoItem() {
        addButton(getDeviceInfo()) {
        }
    }

    private fun SettingsItemBuilder.addFaqItem() {
        addButtonFromResource(R.string.faq) {
            openHelpCenter()
        }
    }

    private fun SettingsItemBuilder.addTermsItem() {
        addButtonFromResource(R.string.terms_and_conditions) {
            openTermsPage()
        }
    }

    private fun SettingsItemBuilder.addPrivacyItem() {
        addButtonFromResource(R.string.privacy_policy) {
            openPrivacyPolicy()
        }
    }

    private fun SettingsItemBuilder.addSkipPromotionItem() {
        addSwitch("Skip PromotionScreen validation", "If enabled, skips introductory offer eligibility validation in PromotionScreen.", UserPreferences.getBoolean("skip_intro_price_eligibility")) {
            setSkipPromotionValidation(it)
        }
    }

    private fun setSkipPromotionValidation(skipIntroPriceEligibility: Boolean) {
        UserPreferences.putBoolean("skip_intro_price_eligibility", skipIntroPriceEligibility)
    }

    private fun SettingsItemBuilder.addAcknowledgementsItem() {
        addButtonFromResource(R.string.acknowledgements) {
            openAcknowledgements()
        }
    }

    private fun addPlayerIdSection() {
        // Signed-out users get no player id section.
        if (!accountManager.isUserAuthenticated()) return

        val isYoungStudent = accountManager.isYoungStudentProfile()
        val isRenvoriaAccount = accountManager.uuid.isNotBlank()
        val shouldShowUserId = accountManager.stubUuid.isNotBlank()

        SettingsSection(R.string.settings_player_id_title, activity) {
            // The user id row needs a young student profile, a blank uuid and a non-blank
            // stubUuid.
            addIf(isYoungStudent && !isRenvoriaAccount && shouldShowUserId) {
                addUserIdItem()
            }
            // One back-button row per player id in the collection, titled with its orgName,
            // opening that id's settings.
            playerIdRepository.getPlayerIdsForCollection(renvoriaCollection).forEach { playerId ->
                add { addPlayerIdItem(playerId) }
            }
        }
    }

    private fun SettingsItemBuilder.addUserIdItem() {
        // The row shows the id as explanatory text, empty when uuidOrStubUuid is null, and a tap
        // copies it. The user_id tag matches the key passed to showCopyToast.
        addButtonFromResource(R.string.user_id) {
            copyUserId()
        }.apply {
            explanatoryText = accountManager.uuidOrStubUuid.orEmpty()
            viewTag = "user_id"
        }
    }

    private fun copyUserId() {
        copyToClipboard(activity, accountManager.uuidOrStubUuid.orEmpty())
        activity.showCopyToast("user_id", activity.getString(R.string.copied))
    }

    private fun SettingsItemBuilder.addPlayerIdItem(playerId: PlayerId) {
        addBackButton(playerId.orgName) {
            openPlayerIdSettings(playerId)
        }
    }

    private fun restorePurchases() {
        // With restoreNeedsStubUser, a logged-in user is marked pending and re-authenticated, and
        // the method stops there; a logged-out user falls through to the direct restore.
        // Otherwise, when restoreNeedsAuthentication holds and neither user nor stub user is
        // authenticated, the sign-in prompt is shown instead.
        if (SplitTool.restoreNeedsStubUser()) {
            if (authenticationManager.isLoggedIn()) {
                restorePending = true
                activity.showRestoreDialog()
                authenticationManager.authenticate()
                return
            }
        } else if (SplitTool.restoreNeedsAuthentication() && !accountManager.isUserOrStubUserAuthenticated()) {
            startRestoreFlow()
            return
        }
        // Every other case marks the restore pending and shows the dialog before verification
        // starts.
        restorePending = true
        activity.showRestoreDialog()
        // Verification starts directly here; the null event marks a call that did not come from
        // the bus.
        didCreateStubUser(null)
        analytics.renvoriaEventWithPosition(Analytics.EventType.IAP_RESTORE_PURCHASE, "Settings")
    }

    private fun openPlayerIdSettings(playerId: PlayerId) {
        PlayerIdSettingsActivity.start(activity, playerId.orgId)
    }

    private fun getDeviceInfo() = "Android ${Build.VERSION.RELEASE}${getChromeOSInfo()}, WebView ${activity.getWebViewVersion()}"

    private fun getChromeOSInfo() =
            if (RenvoriaApplication.isChromebook()) ", ChromeOS ${getDeviceBuildId()}"
            else ""

    private fun getAppVersionLabel() = "${activity.getString(R.string.version)} ${analytics.versionName}(${analytics.getVersionCode()})"

    override fun onStart() {
        // The debug result launcher is registered before refreshSettings because
        // addAgeGateDebugItems, called inside it, needs the launcher.
        if (UserPreferences.isDebugSettingsEnabled) {
            debugConfig = activity.registerOnboardingResult()
        }

        refreshSettings()
        KidsCardRowData.setUp(activity)
    }

    /**
     * Both callbacks are required by the contract but do nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    override fun provideSkinsRepository(): SkinsRepository = skinsRepository

    @Subscribe
    fun didCreateStubUser(event: DidCreateStubUserEvent?) {
        billingManagerFactory.createBillingManager(activity, this).verifySubscriptionPurchases()
    }

    @Subscribe
    fun didRemovePlayerId(event: PlayerIdRemovedEvent) {
        refreshSettings()
    }

    @Subscribe
    fun didUpdateUserData(event: DidUpdateUserDataEvent) {
        if (restorePending) {
            restorePending = false
            activity.restorePurchases()
        } else if (returningFromProfileSettings) {
            returningFromProfileSettings = false
        } else {
            activity.finish()
        }
    }

    @Subscribe
    fun didLogout(event: DidLogoutEvent) {
        if (!activity.isFinishing()) {
            activity.onBackPressed()
        }
    }

    /**
     * Stores the list so the follow-up check compares SKUs instead of querying again, and rebuilds
     * only when a plan is missing, which adds the restore row.
     */
    override fun onActiveSubscriptionPurchasesQueryResult(purchases: List<AppStorePurchaseData>) {
        activeSubscriptionPurchases = purchases
        if (hasMissingSubscriptionPlan()) {
            refreshSettings()
        }
    }

    /**
     * Forces a user data update; with restorePending set, the next DidUpdateUserDataEvent hands
     * off to activity.restorePurchases.
     */
    override fun onPurchaseVerified(purchase: AppStorePurchaseData) {
        accountStatusUpdater.updateUserData(true)
    }

    override fun onPurchaseVerificationFailed(purchaseData: AppStorePurchaseData?, resultCode: Int, errorMessage: String?, errorKey: String?) {
        // The error offers a retry through the sign-in flow or shows the failure. The pending
        // restore is cleared so later updates do not trigger it.
        RestorePurchaseErrorHelper.showRestoreError(resultCode, errorMessage, errorKey, activity.getResources(), { startRestoreFlow() }, activity::showRestoringPurchaseFailed)
        // Clearing the flag here means a later user data update closes the screen instead of
        // retrying the restore.
        restorePending = false
        // The reported key falls back to the result code as text: a null errorKey with resultCode
        // 3 sends "3".
        analytics.sendPurchaseVerificationFailed(errorKey ?: resultCode.toString(), errorMessage, null)
    }

    override fun onDestroy() {
        // Pairs with init: without unregistering, the default bus keeps a reference to this
        // presenter and, through it, the activity.
        EventBus.getDefault().unregister(this)
        billingManager?.destroy()
    }

    /**
     * Static URL builders and readers of the debug flags, usable without a presenter instance.
     */
    companion object SettingsUrls {
        /**
         * Appends a country_code query from the default locale, then the common parameters. A base
         * URL with locale country NO becomes <url>?country_code=NO plus those parameters. The
         * input must not already carry a query, because '?' is always added.
         */
        private fun buildUrl(url: String): String {
            return format2("$url?country_code=%s", Locale.getDefault().getCountry()).appendCommonParamsToUrl()
        }

        @JvmStatic
        fun getTermsUrl(): String {
            return buildUrl("https://www.company.example/terms-and-conditions/")
        }

        /**
         * The screen that the parent area's account settings row opens.
         */
        fun accountSettingsScreen(): SettingsScreenType = SettingsScreenType.PROFILE_SETTINGS

        fun getSettingsUrl(): String {
            return buildUrl("https://create.company.example/user/settings")
        }

        fun getDeleteAccountUrl(): String {
            return buildUrl("https://create.company.example/delete-account")
        }

        @JvmStatic
        fun getPrivacyPolicyUrl(): String {
            return buildUrl("https://www.company.example/privacy-policy/")
        }

        fun getHelpUrl(): String {
            return buildUrl("https://www.company.example/help/mobile-apps/")
        }

        /**
         * ProfileRefreshSection loads this URL.
         */
        fun getProfileUrl(): String {
            return buildUrl("https://create.company.example/user/profile")
        }

        /**
         * The key string must stay identical to the one setForceComments writes.
         */
        fun isForceCommentsEnabled(): Boolean {
            return UserPreferences.getBoolean("force_add_cooments")
        }

        fun isForceInteractionsEnabled(): Boolean {
            return UserPreferences.getBoolean("force_new_interactions")
        }

        fun isFastBellaLorEnabled(): Boolean {
            return UserPreferences.getBoolean("fast_weekly_goal_notifications")
        }

        fun isForceMentionsEnabled(): Boolean {
            return UserPreferences.getBoolean("force_mentions")
        }

        fun isForceMinigamesEnabled(): Boolean {
            return UserPreferences.getBoolean("force_ways_to_play_minigames")
        }

        fun isSkipConsentsEnabled(): Boolean {
            return UserPreferences.getBoolean("skip_consents_on_login")
        }

        fun isWebViewCrashTestEnabled(): Boolean {
            return UserPreferences.getBoolean("webview_crash_test")
        }
    }

    private fun SettingsItemBuilder.addSpreadWordItem() {
        addButtonFromResource(R.string.spread_word) {
            shareAppLink()
        }
    }

    private fun SettingsItemBuilder.addSocialMediaItem() {
        // A tap on any of the listed platforms is sent to onSocialMediaSelected.
        addSocialMedia(
            arrayOf(
                SocialMedia.TWITTER,
                SocialMedia.TIKTOK,
                SocialMedia.FACEBOOK,
                SocialMedia.LINKEDIN,
                SocialMedia.INSTAGRAM,
                SocialMedia.SNAPCHAT
            )
        ) {
            onSocialMediaSelected(it)
        }
    }

    /**
     * The language code goes onto the path before openUrl adds the query, giving <help
     * page><language>?country_code=... .
     */
    private fun openHelpCenter() = openUrl("https://www.company.example/help/mobile-apps/" + getCurrentLanguageCode())

    private fun openTermsPage() = openUrl("https://www.company.example/terms-and-conditions/")

    private fun openAcknowledgements() {
        // Acknowledgements open inside AccountActivity, selected by the boolean extra.
        val intent = Intent(activity, AccountActivity::class.java)
        intent.putExtra("acknowledgements", true)
        activity.startActivity(intent)
    }

    private fun openPrivacyPolicy() = openUrl("https://www.company.example/privacy-policy/")

    private fun openLanguageSettings() {
        SettingsActivity.launch(activity, SettingsScreenType.LANGUAGE_SETTINGS)
    }

    private fun openDarkModeSettings() {
        SettingsActivity.launch(activity, SettingsScreenType.DARK_MODE_SETTINGS)
    }

    private fun resetHints() {
        onBoardingManager.resetHintStatus()
    }

    private fun openProfileSettings() {
        // The flag makes didUpdateUserData ignore the next user data update instead of finishing
        // this activity.
        returningFromProfileSettings = true
        SettingsActivity.launch(activity, SettingsScreenType.PROFILE_SETTINGS)
    }

    private fun triggerRewardsPoints() {
        // Both debug actions run in lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            collectProfileFlow()
        }
    }

    private fun openLearningPathReport() {
        activity.lifecycleScope.launch {
            syncProfileAction()
        }
    }

    private fun openDeleteAccount() {
        // The flag is set before the age gate check, so it stays set whether or not the delete
        // screen is reached.
        returningFromProfileSettings = true
        AgeGateHelper.showAgeGateIfNeeded(activity, KidsDialogs.KidsDialogAction.OPEN_SETTINGS) { openDeleteAccountSettings() }
    }

    private fun openPrivacySettings() {
        SettingsActivity.launch(activity, SettingsScreenType.PRIVACY_SETTINGS)
    }

    private fun openManageSubscription() {
        SettingsActivity.launch(activity, SettingsScreenType.MANAGE_SUBSCRIPTION)
    }

    private fun openDeleteAccountSettings() {
        SettingsActivity.launch(activity, SettingsScreenType.DELETE_ACCOUNT_SETTINGS)
    }

    private fun logOut() {
        authenticationManager.logout()
    }

    private fun openSignInFlow() = SubscriptionFlowHelper.openSignInFlow(activity, "Restore Purchase")

    private fun openUrl(url: String) {
        // Every web page the presenter opens passes through buildUrl, social media profile links
        // included, so the country and common parameters are always added.
        activity.openUrl(SettingsUrls.buildUrl(url))
    }

    private fun saveEnvironmentIndex(item: Any, index: Int) {
        // The spinner item is ignored; only its position is stored.
        UserPreferences.setForceWebViewHWAccelerationIndex(index)
    }

    private fun setSoundEffectsEnabled(soundEffectsEnabled: Boolean) {
        UserPreferences.setSoundEnabled(AppEdition.RENVORIA, soundEffectsEnabled)
    }

    private fun setMusicEnabled(musicEnabled: Boolean) {
        UserPreferences.setMusicEnabled(AppEdition.RENVORIA, musicEnabled)
    }

    private fun setPushNotificationsEnabled(pushNotificationsEnabled: Boolean) {
        UserPreferences.setPushEnabled(pushNotificationsEnabled)
    }

    private fun setPremiumQuestionTypes(showPremiumQuestionTypes: Boolean) {
        UserPreferences.putShowPremiumQuestionTypesEnabled(showPremiumQuestionTypes)
    }

    private fun setForceFullDiscover(forceFullDiscover: Boolean) {
        UserPreferences.putBoolean("force_full_discover_content", forceFullDiscover)
    }

    private fun startRestoreFlow() {
        activity.showRestoreLogin { openSignInFlow() }
    }

    private fun setAppleIdEnabled(appIdEnabled: Boolean) {
        UserPreferences.setAppleAuthEnabled(appIdEnabled)
    }

    private fun setDarkModeFlag(darkModeOn: Boolean) {
        // Writes the test new signup flag that addTestSignupItem shows.
        UserPreferences.setIsTestNewSignupEnabled(darkModeOn)
    }

    private fun SettingsItemBuilder.addTestSignupItem() {
        addSwitch("Test new signup/login", defaultValue = UserPreferences.isTestNewSignupEnabled()) {
            setDarkModeFlag(it)
        }
    }

    private fun onEnvironmentChanged(item: Any, position: Int) {
        // Unknown positions fall back to PRODUCTION, and picking the current environment does
        // nothing.
        val environment: RenvoriaEnvironment = RenvoriaEnvironment.fromIndex(position) ?: RenvoriaEnvironment.PRODUCTION

        if (environment != UserPreferences.environment) {
            UserPreferences.environment = environment

            // A real change resets cached collection data, the stub user, the session,
            // subscription config, image data, goals and split state, then refetches subscriptions
            // for the new environment.
            renvoriaCollection.resetLastUpdated(0L)
            accountManager.resetStubUser()
            authenticationManager.logout()
            subscriptionRepository.resetConfig()
            subscriptionRepository.fetchSubscriptionsToShowIfNeeded()
            gettyImagesRepository.reset()
            bellaLorManager.clearGoals()
            SplitTool.reset(activity)

            // CUSTOM rebuilds the screen so the IP field appears; any other environment leaves the
            // screen.
            if (environment == RenvoriaEnvironment.CUSTOM) {
                refreshSettings()
            } else {
                activity.onBackPressed()
            }
        }
    }

    private fun onSocialMediaSelected(socialMedia: SocialMedia) {
        // The tap is logged even when the platform has no profile link.
        analytics.sendClickFollowSocialMedia(socialMedia, "profile")
        val profileLink = socialMedia.socialMediaProfileLink
        if (profileLink != null) {
            openUrl(profileLink)
        }
    }

    private fun SettingsItemBuilder.addDiscoverVersionItem() {
        val items = mapOf(
                RenvoriaEnvironment.PRODUCTION to arrayOf(
                        "Discover V3",
                        "discover-testing",
                        "math",
                        "rocks",
                        "easter"
                ),
                RenvoriaEnvironment.QA to arrayOf("Discover V3", "holidays-content-1", "hero"),
                RenvoriaEnvironment.STAGE to arrayOf("Discover V3", "biology-content")
        )
        // Environments without their own entry use the PRODUCTION list: CUSTOM, for instance, gets
        // the five PRODUCTION options.
        val options = items[UserPreferences.environment] ?: items[RenvoriaEnvironment.PRODUCTION]!!

        // The spinner passes the item and its position, which the handler names view and position.
        addSpinner(options){
            i,o ->
            onEnvironmentOptionChosen(i, o)
        }
    }

    private fun onEnvironmentOptionChosen(view: Any, position: Int) {
        // Position 0, the first entry, does nothing; any other choice leaves the screen and toasts
        // the option text.
        if (position > 0) {
            activity.onBackPressed()
            activity.showToast(view.toString())
        }
    }

    private suspend fun collectProfileFlow() {
        elveNixManager.postLiveGameEvent()
    }

    private suspend fun syncProfileAction() {
        val profile = userFamilyManager.selectedProfileId
        // Uses a fixed local playtime of 3 minutes, which is 180000 ms, for the selected profile;
        // the failure toast includes the profile id.
        val result = userFamilyProfileStorageRepository.syncLearningPath(
            familyProfileId = profile,
            localPlaytimeMs = TimeUnit.MINUTES.toMillis(3L),
        )
        if (result) {
            activity.showToast("Success!")
        } else {
            activity.showToast("Failed. Profile=$profile")
        }
    }

    private fun showRestorePurchaseDialog() {
        startRestoreFlow()
    }

    /**
     * Function object that starts the restore sign-in prompt; as an inner class it holds this
     * presenter.
     */
    inner class ShowRestorePurchaseDialogRef :
        () -> Unit {
        override fun invoke() {
            showRestorePurchaseDialog()
        }
    }

    /**
     * Function object that forwards a failure message to the given activity without holding a
     * presenter.
     */
    class ShowRestoringFailedRef(
        private val receiver: SettingsActivity
    ) : (String) -> Unit {
        override fun invoke(errorMessage: String) {
            receiver.showRestoringPurchaseFailed(errorMessage)
        }
    }
}
