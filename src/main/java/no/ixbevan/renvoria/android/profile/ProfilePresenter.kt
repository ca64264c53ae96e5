/*
 * Drives the profile screen of ProfileActivity: it fills its injected managers, registers on the
 * default EventBus, and turns login, logout, user-data, subscription and archive events into calls
 * back on the activity. The profile list lives in a MutableStateFlow behind the `profiles`
 * property, so every assignment also reaches `profileItemsFlow` collectors, while
 * `submitProfileList` pushes it to the activity directly. Workspace profiles are loaded by
 * collecting a workspace flow in a coroutine, with `refreshRunning` and `refreshPending` making
 * overlapping requests queue instead of running side by side. Coroutines run in a SupervisorJob
 * scope on the main dispatcher. `release` must be called when the screen ends, so the scope is
 * cancelled and events stop arriving.
 */
package no.ixbevan.renvoria.android.profile

import androidx.lifecycle.LiveData
import app.android.orFalse
import app.android.unboxOrZero
import app.billing.state.ComparePlansHelper
import app.character.factories.GameCharacterManager
import app.character.factories.ElveNixViewModel
import characterui.toUiData
import app.collection.StudentPassManager
import app.collection.UserFamilyManager
import app.create.PushTokenStore
import app.device.DurationFormatter
import app.hints.OnboardingHintManager
import app.flashcards.FlashcardGameRepository
import app.media.NavigationGlobalStorage
import app.network.result.valueOrNull
import app.network2.RenvoriaApi
import app.network2.MediaApi
import app.onboarding2.StudentPassUtils
import app.profile2.WorkspaceProfileItemFactory
import app.reaction.KidsSettingsNavigator
import app.studentpass.RecyclerViewActiveStudentPassCardData
import app.viewutil.orDefault
import abtesting.SplitTool
import com.google.gson.Gson
import com.renvoria.kids.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.GameStatistics
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.DidReceiveSubscriptionConfigEvent
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.account.billing.testdrive.manager.Renvoria360ProTestDriveManager
import no.ixbevan.renvoria.android.account.events.DidLoginEvent
import no.ixbevan.renvoria.android.account.events.DidLogoutEvent
import no.ixbevan.renvoria.android.account.events.DidUpdateProfileData
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.account.workspace.WorkspaceCaller
import no.ixbevan.renvoria.android.analytics.AnalyticUtil
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.feature.skins.icons.AppIconManager
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.action.SectionUpdate
import ui.profile.RecyclerViewProfileData
import no.ixbevan.renvoria.android.profile.chooser.view.ProfileChooserActivity
import javax.inject.Inject

class ProfilePresenter(view: ProfileActivity) {

    companion object {
        private const val ACTION_PROFILE = "Settings"
        /**
         * Entries with this id are dropped by getFilteredProfiles even when they are kid or parent
         * entries.
         */
        private const val PLACEHOLDER_PROFILE_ID = "placeholder_profile_id_for_social_or_teacher"
    }

    /**
     * Used as the injection context, as the target of every UI call, as the Context for intents
     * and launchers, and as the source of resource strings.
     */
    val activity: ProfileActivity = view

    /**
     * All lateinit fields are filled by the inject call in init; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var accountStatusUpdater: AccountStatusUpdater
    @Inject
    lateinit var renvoriaCollection: RenvoriaCollection
    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository
    @Inject
    lateinit var sessionRepository: RenvoriaApi
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var createRenvoriaMenuUtil: PushTokenStore
    @Inject
    lateinit var subscriptionFlowManager: FlashcardGameRepository
    @Inject
    lateinit var familyProfileManager: MediaApi
    @Inject
    lateinit var userFamilyManager: UserFamilyManager
    @Inject
    lateinit var workspaceManager: RenvoriaWorkspaceManager
    @Inject
    lateinit var onboardingManager: OnboardingHintManager
    @Inject
    lateinit var studentPassManager: StudentPassManager
    @Inject
    lateinit var testDriveManager: Renvoria360ProTestDriveManager
    @Inject
    lateinit var gameStatistics: GameStatistics
    @Inject
    lateinit var skinsRepository: SkinsRepository
    @Inject
    lateinit var navigationGlobalStorage: NavigationGlobalStorage
    @Inject
    lateinit var gameCharacterManager: GameCharacterManager
    @Inject
    lateinit var elveNixManager: ElveNixViewModel
    @Inject
    lateinit var reactionAssetsRepository: ReactionAssetsRepository
    @Inject
    lateinit var appIconRepository: AppIconManager
    @Inject
    lateinit var gson: Gson

    /**
     * StateFlow drops a value equal to the current one, so setting an empty list while the list is
     * already empty emits nothing to profileItemsFlow collectors.
     */
    private val profileItems = MutableStateFlow<List<RecyclerViewProfileData>>(emptyList())
    val profileItemsFlow: StateFlow<List<RecyclerViewProfileData>> = profileItems.asStateFlow()
    private var profiles: List<RecyclerViewProfileData>
        get() = profileItems.value
        set(value) { profileItems.value = value }

    // Whether the character selector and the app icon selector are shown.
    private val selectorVisibility = MutableStateFlow(false to false)
    val selectorVisibilityFlow: StateFlow<Pair<Boolean, Boolean>> = selectorVisibility.asStateFlow()

    /**
     * With a SupervisorJob, one failing launch does not cancel the others or the scope; the main
     * dispatcher lets coroutine bodies call the activity directly.
     */
    private val coroutineJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(coroutineJob + Dispatchers.Main)

    /**
     * Stays null until the first loadCharacterCount coroutine finishes.
     */
    private val _gameCharacterFlow = MutableStateFlow<GameCharacterData?>(null)
    val gameCharacterFlow: Flow<GameCharacterData?> = _gameCharacterFlow.asStateFlow()

    private var refreshPending = false
    private var refreshRunning = false
    private var refreshJob: Job? = null

    /**
     * Properties and init blocks run in textual order, so authMessageResFlow below is built after
     * this block; injecting before registering means no event handler can run against unfilled
     * fields.
     */
    init {
        RenvoriaApplication.getComponentFor(activity).inject(this@ProfilePresenter)
        EventBus.getDefault().register(this)
    }

    // Built after injection, since it needs the account manager.
    val authMessageResFlow: Flow<Int> = accountManager.isUserLoggedInFlow()
        .map {
            // The emitted login flag itself is ignored; every emission re-reads the young-student
            // status and picks between the two strings.
            if (accountManager.isUserYoungStudent()) {
                R.string.profile_log_in_message_text_young_students
            } else {
                R.string.profile_log_in_message_text
            }
        }

    fun getProfileItems(): List<RecyclerViewProfileData> = profiles

    /**
     * Example: entries [kid "a", parent "b", placeholder-id kid, teacher "c"] become [a, b]; the
     * teacher entry fails the first filter, and the placeholder is removed by the second.
     */
    fun getFilteredProfiles(): List<RecyclerViewProfileData> {
        return profiles
            .filter { it.isKid || it.isParentProfile }
            .filterNot { it.id == PLACEHOLDER_PROFILE_ID }
    }

    /**
     * Example: profile creation allowed, Play Store build, no kids profile selected and not a
     * young student gives canAddProfile true; if the profile limit is reached, the add-child item
     * is still added but with its flag false. When no workspace profile is selected, orFalse makes
     * it count as non-organisation, so the item can still be added.
     */
    fun buildProfileItems(): List<Any> {
        val isProfileSelected = workspaceManager.isSelectedKidsProfile()
        val canAddProfile = userFamilyManager.canCreateProfile() &&
            KidsSettingsNavigator.isPlayStoreBuild() &&
            !isProfileSelected &&
            !accountManager.isUserYoungStudent()
        val profileLimitReached = userFamilyManager.isProfileLimitReached()
        val canAddProfileButtonItem = canAddProfile && !profileLimitReached

        val items = mutableListOf<Any>()
        items.addAll(
            WorkspaceProfileItemFactory.createWorkspaceItems(
                reactionAssetsRepository,
                workspaceManager.workspaceProfileList,
                WorkspaceCaller.PROFILE,
                accountManager.getSelectedWorkspaceProfile()?.id.orEmpty()
            )
        )
        if (canAddProfile && !accountManager.getSelectedWorkspaceProfile()?.isOrganizationWorkspace().orFalse()) {
            items += WorkspaceProfileItemFactory.createAddChildItem(canAddProfileButtonItem)
        }
        return items
    }

    fun getCharacterFlowState(): StateFlow<*> = gameCharacterManager.selectedCharacterFlow

    val splitToolPromotion: LiveData<Any>
        get() = SplitTool.manager.config

    fun getStudentPassLiveData(): LiveData<*> = studentPassManager.combinedStudentPassLiveData()

    /**
     * The stored theme code is read for the current workspace id and converted with toInt.
     */
    fun getThemeCode2(): Int {
        return UserPreferences.getThemeCode(workspaceManager.getWorkspaceId(), gson).toInt()
    }

    fun hasStudentPass(): Boolean {
        return studentPassManager.hasStudentPassFeature()
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread. The subscription
     * refresh already refreshes the UI once; the list is then emptied and pushed, and the UI is
     * refreshed again so the edit button reflects the empty list.
     */
    @Subscribe
    fun didLogout(event: DidLogoutEvent) {
        refreshSubscriptions()
        profiles = emptyList()
        updateProfilesView()
        refreshProfileUi()
        refreshStudentPassStatus()
    }

    /**
     * Both this and didReceiveSubscriptionConfig subscribe to the same event type, so one post
     * reaches both: this one on the posting thread, the other on the main thread.
     */
    @Subscribe
    fun didReceiveSubscription(event: DidReceiveSubscriptionConfigEvent) {
        updateSubscriptionUi()
        refreshWorkspaceProfiles()
        refreshStudentPassStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didReceiveSubscriptionConfig(event: DidReceiveSubscriptionConfigEvent?) {
        updateSkinsUi()
    }

    /**
     * Each login empties the list; the sign-up path also reloads the session, except for business
     * users and young students.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didSignUp(event: DidLoginEvent) {
        profiles = emptyList()
        updateProfilesView()
        if (event.isSignUp() && !accountManager.isBusinessUser) {
            showSignUpSuccess()
        }
    }

    /**
     * Other section updates are ignored; only ARCHIVE reloads the counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateKahoots(event: SectionUpdate) {
        if (event.updateContext == SectionUpdate.HomeSection.ARCHIVE) {
            updateRenvoriaCounts()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateProfile(event: DidUpdateProfileData) {
        activity.clearProfileList()
        updateAuthButtons()
    }

    /**
     * The list is emptied first, so the UI refresh and the student pass reload see no stale
     * profiles while the workspace profiles load again; the chooser opens only when the workspace
     * manager asks for a selection.
     */
    @Subscribe
    fun didUpdateUserData(event: DidUpdateUserDataEvent) {
        profiles = emptyList()
        refreshSubscriptions()
        refreshWorkspaceProfiles()
        refreshProfileUi()
        refreshStudentPassStatus()
        if (shouldSelectWorkspace2()) {
            activity.openProfileChooser()
        }
    }

    /**
     * updateAuthButtons runs against the current `profiles`, so calling this before the list is
     * reloaded hides the edit button for unauthenticated users.
     */
    fun refreshProfileUi() {
        updateAuthButtons()
        updateSubscriptionUi()
        updateRenvoriaCounts()
        loadCharacterCount()
        updateKidsMode()
        updateSkinsUi()
    }

    /**
     * After cancel, any later launch on this scope does nothing, so the presenter cannot be reused
     * after release.
     */
    fun release() {
        coroutineScope.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A failed load gives null through valueOrNull, and missing avatars give a count of 0; for
     * example, 4 combined avatars give characterCount 4, and a failed load still publishes the
     * local character with 0.
     */
    private fun loadCharacterCount() {
        coroutineScope.launch {
            val collection = gameCharacterManager.loadCharacter().valueOrNull()
            val characterCount = collection?.combinedAvatars?.size ?: 0
            val localCharacter = gameCharacterManager.resolveSelectedCharacter()
            _gameCharacterFlow.value = GameCharacterData(
                data = localCharacter.toUiData(),
                characterCount = characterCount
            )
        }
    }

    /**
     * The character is set from inside a coroutine, so it reaches the activity after the
     * synchronous UI refresh has run.
     */
    fun refreshAndShowLogin() {
        refreshProfileUi()
        coroutineScope.launch {
            activity.setGameCharacter(
                gameCharacterManager.resolveSelectedCharacter().toUiData()
            )
        }
    }

    fun updateGameCharacter() {
        activity.setGameCharacter(gameCharacterManager.resolveSelectedCharacter().toUiData())
    }

    fun hasUserFamily(): Boolean = userFamilyManager.hasRoomForProfile()

    /**
     * Sends the number of available passes under the single property key student_passes_available.
     */
    fun trackShareStudentPass() {
        analytics.sendEvent(
            Analytics.EventType.CLICK_SHARE_STUDENT_PASS,
            AnalyticUtil.getPropertiesMap(
                listOf("student_passes_available"),
                listOf(studentPassManager.availablePasses),
            ),
        )
    }

    fun openContentUpgrade(inventoryItemId: String) {
        SubscriptionFlowHelper.openContentUpgradeFlow(
            activity,
            activity.contentSubscriptionLauncher,
            ACTION_PROFILE,
            inventoryItemId,
        )
    }

    /**
     * Example: when authenticated, any non-empty list gives true; when not authenticated, [parent,
     * kid] gives true and [parent] gives false; an empty list always gives false.
     */
    fun hasAnyProfilePremium(): Boolean {
        return if (accountManager.isUserAuthenticated() && profiles.isNotEmpty()) {
            true
        } else {
            if (profiles.isNotEmpty()) {
                for (item in profiles) {
                    if (item.isKid) {
                        return true
                    }
                }
            }
            false
        }
    }

    /**
     * The login block and the edit button are decided on their own, so both can be shown together.
     */
    private fun updateAuthButtons() {
        if (accountManager.isUserAuthenticated()) {
            activity.hideLoginBlock()
        } else {
            activity.showLoginBlock()
        }
        if (hasAnyProfilePremium()) {
            activity.showEditButton()
        } else {
            activity.hideEditButton()
        }
    }

    /**
     * The plan sheet is set up whenever canShowStandardSubscription holds and reset otherwise. The
     * banner is hidden first and is shown again only for a non-kids profile with no owned content
     * subscription, using the first plan and its first inventory item id; no plans or no ids leave
     * it hidden.
     */
    private fun updateSubscriptionUi() {
        val userType = accountManager.getUserTypeFromMostPremiumStandardSubscription()
        if (accountManager.hasActiveStandardSubscription()) {
            if (canShowStandardSubscription()) {
                activity.setupBottomSheetPlans()
            } else {
                activity.resetSubscriptionPlans()
            }
        } else if (canShowStandardSubscription()) {
            activity.setupBottomSheetPlans()
        } else {
            activity.resetSubscriptionPlans()
        }

        activity.hideBanner()

        if (workspaceManager.isSelectedKidsProfile()) {
            return
        }

        if (accountManager.getOwnedContentSubscriptionInventoryItem() == null) {
            subscriptionRepository.getContentSubscriptionPlans()
                .firstOrNull()
                ?.let { plan -> plan.inventoryItemIds?.firstOrNull()?.let { id ->
                    activity.showSubscriptionBanner(id, plan.getProduct(), userType)
                } }
        }
    }

    fun refreshSubscriptionsState() {
        updateSubscriptionUi()
    }

    // Collected while the screen is started: a purchased subscription refreshes the plans and banner.
    suspend fun observeSubscriptionState() {
        // collect suspends until the caller's coroutine is cancelled, so this call never returns
        // on its own.
        accountManager.hasPurchasedSubscriptionFlow.collect { updateSubscriptionUi() }
    }

    // Collected while the screen is started: the counts are reloaded on every login state.
    suspend fun observeStatistics() {
        accountManager.isUserLoggedInFlow().collect { updateRenvoriaCounts() }
    }

    fun onResume() {
        loadCharacterCount()
    }

    // The profile list was emptied on a profile update; the profiles are loaded again.
    fun onProfilesCleared() {
        profiles = emptyList()
        refreshWorkspaceProfiles()
    }

    fun onSwitchProfileClicked() {
        activity.startActivity(ProfileChooserActivity.createIntent(activity))
    }

    /**
     * Organisations never get the selectors. The second flag, whether custom app icons are owned
     * or can be unlocked, goes to the activity and into selectorVisibilityFlow as the second
     * element of the pair.
     */
    private fun updateSkinsUi() {
        val showSkins = workspaceManager.canAccessSkins() && !workspaceManager.isOrganisation()
        val hasOrCanUnlock = subscriptionRepository.hasOrCanUnlockFeature(Feature.CUSTOM_APP_ICONS)
        activity.setGameCharacterVisibility(showSkins, hasOrCanUnlock)
        selectorVisibility.value = showSkins to hasOrCanUnlock
    }

    /**
     * A selected kids profile blocks standard plans even when subscribing is otherwise allowed.
     */
    private fun canShowStandardSubscription(): Boolean {
        return subscriptionRepository.canSubscribeToStandardSubscriptionPlan() && !workspaceManager.isSelectedKidsProfile()
    }

    private fun updateRenvoriaCounts() {
        updateDraftCount()
        updateArchiveCount()
        loadGameStatistics()
    }

    /**
     * The total is live plus challenge games: 3 live and 2 challenge show 5 played.
     */
    private fun updateGamesPlayed() {
        val livePlayed = gameStatistics.liveGamesPlayed
        activity.setLivePlayedCount(livePlayed.toInt())
        activity.setAssignedRenvoriaCount(gameStatistics.challengeGamesPlayed)
        activity.setKahootsPlayedCount(
            (gameStatistics.liveGamesPlayed.toInt() + gameStatistics.challengeGamesPlayed),
        )
    }

    /**
     * The fetch is only requested here; the UI refresh right after uses whatever state the
     * repository holds at that moment.
     */
    private fun refreshSubscriptions() {
        subscriptionRepository.fetchSubscriptionsToShowIfNeeded()
        refreshProfileUi()
    }

    /**
     * A negative stored count shows as 0, for example -1 becomes 0; a due campaign refresh starts
     * a reload of the collection.
     */
    private fun updateDraftCount() {
        activity.setKahootsCreatedCount(renvoriaCollection.createdRenvoriaCount.coerceAtLeast(0))
        if (renvoriaCollection.isCampaignRefreshDue(false)) {
            renvoriaCollection.refreshAll(false, true)
        }
    }

    /**
     * Hosted counts are also floored at 0; when a favourite refresh is due, the collection is
     * reset through resetOnLogin.
     */
    private fun updateArchiveCount() {
        activity.setKahootsHostedCount(renvoriaCollection.hostedRenvoriaCount.coerceAtLeast(0))
        if (renvoriaCollection.isFavouriteRefreshDue) {
            renvoriaCollection.resetOnLogin()
        }
    }

    /**
     * If the data store already exists, the counts are shown at once; otherwise the archive is
     * updated first and the counts are shown from its callback.
     */
    private fun loadGameStatistics() {
        if (renvoriaCollection.renvoriaDataStore != null) {
            updateGamesPlayed()
        } else {
            renvoriaCollection.updateGameArchive { updateGamesPlayed() }
        }
    }

    private fun updateKidsMode() {
        activity.setPurchasedVisible(workspaceManager.isSelectedKidsProfile())
    }

    /**
     * The hint also requires at least one loaded profile, so it stays hidden while the list is
     * empty.
     */
    fun shouldShowStudentPassEntry(): Boolean {
        return onboardingManager.shouldShowKidsProfileHint() && profiles.isNotEmpty()
    }

    fun openSettings() {
        SettingsActivity.launch(activity)
        analytics.renvoriaEvent(Analytics.EventType.OPEN_SETTINGS)
    }

    fun openSignIn() {
        SubscriptionFlowHelper.openSignInFlow(activity, ACTION_PROFILE)
    }

    fun openSignUp() {
        SubscriptionFlowHelper.openSignUpFlow(activity, ACTION_PROFILE)
    }

    fun updateProfilesView() {
        activity.submitProfileList(profiles)
    }

    fun shouldSelectWorkspace2(): Boolean {
        return workspaceManager.shouldSelectWorkspace()
    }

    data class GameCharacterData(
        val data: RenvoriaGameCharacterUiData,
        val characterCount: Int
    )

    private fun shouldShowComparePlans(): Boolean = accountManager.isComparePlansEnabled()

    /**
     * The compare-plans screen needs both the account setting and pricing pages on the product;
     * otherwise the upgrade flow opens with the UNLEASH_YOUR_KIDS unlock type.
     */
    fun openUpgrade(product: Product) {
        if (shouldShowComparePlans() && product.hasPricingPages()) {
            ComparePlansHelper.launchWithProduct(activity, product, ACTION_PROFILE)
        } else {
            val subscriptionFlowData = SubscriptionFlowData(ACTION_PROFILE, product)
            SubscriptionFlowHelper.openUpgradeFlow(
                activity,
                subscriptionFlowData,
                UnlockType.UNLEASH_YOUR_KIDS,
            )
        }
    }

    fun showSignUpSuccess() {
        if (!accountManager.isUserYoungStudent()) {
            reloadSession()
        }
    }

    // The user data is fetched again; didUpdateUserData refreshes the screen when it arrives.
    fun reloadSession() {
        accountStatusUpdater.updateUserData(true)
    }

    /**
     * The result is not read here; the coroutine only triggers the load.
     */
    fun refreshStudentPassStatus() {
        coroutineScope.launch {
            studentPassManager.loadStudentPass()
        }
    }

    // A refresh requested while one is running is remembered and started once it finishes.
    fun refreshWorkspaceProfiles() {
        // refreshPending is a single flag, so several calls during one run collapse into one
        // follow-up refresh once the current collector reaches its first emission.
        if (refreshRunning) {
            refreshPending = true
            return
        }

        refreshRunning = true
        // The collector is not cancelled when refreshRunning resets, so later emissions from the
        // same flow keep replacing profiles; a queued refresh cancels that collector and starts a
        // new one, on the main dispatcher.
        refreshJob?.cancel()
        refreshJob = coroutineScope.launch {
            // The emitted value is ignored; each emission rebuilds the items from the workspace
            // manager's current state through buildProfileItems.
            workspaceManager.getWorkspaceProfilesAsFlow(WorkspaceCaller.PROFILE).map {
                buildProfileItems()
            }.collect {
                @Suppress("UNCHECKED_CAST")
                profiles = it as List<RecyclerViewProfileData>
                updateProfilesView()
                updateAuthButtons()
                refreshRunning = false

                if (refreshPending) {
                    refreshPending = false
                    refreshWorkspaceProfiles()
                }
            }
        }
    }

    /**
     * Expired redemptions are dropped, and a missing expiry is unboxed to zero before the time
     * left is formatted; with no redemptions at all, the elvis branch returns an empty list. Each
     * card gets the pass id, the shared title string and the formatted time left.
     */
    fun buildStudentPassCards() = accountManager.getUserOrStubAccount().teltaLinRedemptions
    ?.filter { !it.isExpired() }
    ?.map { redemption -> StudentPassUtils.formatTimeLeft(
        DurationFormatter.timeDifferenceFromNow(redemption.expires.unboxOrZero()),
        R.string.profile_active_student_pass_card_expiry_text,
        R.string.profile_active_student_pass_card_expiry_text,
        R.string.profile_active_student_pass_card_expire_today_text,
    ).let { amount -> RecyclerViewActiveStudentPassCardData(
        redemption.teltaLin?.id.orDefault(),
        activity.getString(R.string.profile_active_student_pass_card_title_text),
        amount,
    ) } } ?: emptyList()
}
