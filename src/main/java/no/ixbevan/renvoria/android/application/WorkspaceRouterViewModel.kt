/*
 * Decides where the app goes after the splash screen. It turns the launch intent's URI into a
 * pending deeplink, then either opens that deeplink directly or works through onboarding,
 * re-authentication, a user data update, an org consents dialog and workspace profile selection.
 * All progress is kept in one private MutableStateFlow of UiState2, which observers see as
 * NavigationEvent values. Every coroutine and EventBus callback checks the current state before
 * moving on, so a result that arrives for a state that has already passed is ignored. The screen
 * must call the matching clear method after acting on an event, then onFinalized, before start
 * will run again.
 */
package no.ixbevan.renvoria.android.application

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.redirectToCreate
import app.channel.subscription.LaunchActivity
import app.collection.UserFamilyManager
import app.deeplink2.CampaignLinks
import app.gamemode.AccessPassLauncher
import app.hints.OnboardingHintManager
import app.reaction.KidsSettingsNavigator
import app.session2.GroupFeedManager
import auth.AccountAuthenticator
import deeplink.goals.GoalLinks
import deeplink.goals.WorkGroupLinkBuilder
import folders.FolderActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountOrgAccessEvaluator
import no.ixbevan.renvoria.android.account.AccountOrgConsentsResult
import no.ixbevan.renvoria.android.account.AccountStatusUpdater
import no.ixbevan.renvoria.android.account.events.DidFailUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.manager.SharedLoginManager
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.account.workspace.WorkspaceCaller
import no.ixbevan.renvoria.android.account.workspace.WorkspaceType
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ViewModel that drives the routing after the splash screen: re-authentication, consent checks,
 * deeplink resolution, workspace selection and the choice of navigation target.
 *
 * Registers itself on the [EventBus] when created to receive the results of user data updates,
 * and unregisters in [onCleared].
 */
class WorkspaceRouterViewModel @Inject constructor(
    private val applicationContext: Context,
    private val userFamilyManager: UserFamilyManager,
    val accountManager: AccountManager,
    private val accountOrgAccessEvaluator: AccountOrgAccessEvaluator,
    private val accountStatusUpdater: AccountStatusUpdater,
    private val authenticationManager: AccountAuthenticator,
    private val onboardingManager: OnboardingHintManager,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val sharedLoginManager: SharedLoginManager,
    private val skinsRepository: SkinsRepository,
    private val configFileManager: ConfigFileManager,
    private val groupsRepository: GroupFeedManager,
) : ViewModel() {

    /**
     * organisationId is set only for group links; selectOrganisationWorkspace uses it to switch
     * the selected workspace before the intent is launched.
     */
    data class PendingDeeplink(
        val intent: Intent?,
        val organisationId: String? = null,
    )

    /**
     * Describes how the app was started.
     *
     * - [MainApp]: may show onboarding, re-authenticates the user and checks org consents.
     * - [KidsApp]: goes straight to the workspace flow.
     * - [QuizGames]: selects the kid profile with [QuizGames.selectedProfileId], or the first kid profile.
     */
    sealed class RouteMode {
        data object MainApp : RouteMode()
        data object KidsApp : RouteMode()
        data class QuizGames(val selectedProfileId: String) : RouteMode()
    }

    /**
     * States such as SettingUp, ReAuthenticatingUser, UpdatingUserData and
     * FetchingWorkspaceProfiles map to NavigationEvent.Idle. They act as markers that pending
     * coroutines and EventBus handlers check before they continue.
     */
    private sealed class UiState2 {
        data object Idle : UiState2()
        internal data object SettingUp : UiState2()
        internal data object ReAuthenticatingUser : UiState2()
        /**
         * Carries the mode and deeplink so that didUpdateUserData or didFailUpdateUserData can
         * resume routing where it stopped.
         */
        internal data class UpdatingUserData(
            val mode: RouteMode,
            val pendingDeeplink: PendingDeeplink?,
        ) : UiState2()

        internal data object FetchingWorkspaceProfiles : UiState2()
        /**
         * consumed becomes true once the screen dismisses the dialog. After that the state maps to
         * Idle, but it keeps mode and deeplink for onOrgConsentsResult.
         */
        data class ShowingOrgConsentsDialog(
            val orgId: String,
            val mode: RouteMode,
            val pendingDeeplink: PendingDeeplink?,
            val consumed: Boolean,
        ) : UiState2() {
            init {
                // Building this state with any mode other than MainApp throws
                // IllegalStateException. It is only created from UpdatingUserData, which
                // routeAfterConsentCheck sets only in MainApp mode.
                check(mode == RouteMode.MainApp)
            }
        }

        data class NavigatingToDeeplink(val pendingDeeplink: Intent) : UiState2()
        data class NavigatingToOnboarding(val pendingDeeplink: Intent?) : UiState2()
        data class NavigatingToProfileChooser(val pendingDeeplink: Intent?) : UiState2()
        data class NavigatingToHomeScreen(val pendingDeeplink: Intent?) : UiState2()
        data object Finalizing : UiState2()
    }

    /**
     * The public, screen-facing view of UiState2: one event per navigation target, plus Idle while
     * routing is in progress or finished.
     */
    sealed class NavigationEvent {
        data object Idle : NavigationEvent()
        data class NavigateToDeeplink(val pendingDeeplink: Intent) : NavigationEvent()
        data class NavigateToOnboarding(val pendingDeeplink: Intent?) : NavigationEvent()
        data class NavigateToProfileChooser(val pendingDeeplink: Intent?) : NavigationEvent()
        data class NavigateToHomeScreen(val pendingDeeplink: Intent?) : NavigationEvent()
        data class NavigateToOrgConsentsDialog(val orgId: String) : NavigationEvent()
        data object Finalize : NavigationEvent()
    }

    /**
     * Holds the single source of routing state. Every transition in this class is a direct
     * assignment to value on the main thread or in viewModelScope.
     */
    private val _uiState = MutableStateFlow<UiState2>(UiState2.Idle)
    private val uiStateMachine: StateFlow<UiState2> = _uiState.asStateFlow()

    /**
     * Navigation events derived from the internal routing state.
     */
    val uiState: Flow<NavigationEvent> =
        uiStateMachine.map { it.navigationEvent() }

    /**
     * A consumed consents dialog maps to Idle. A new collector of the StateFlow-backed uiState
     * therefore does not receive the dialog event again once it has been shown.
     */
    private fun UiState2.navigationEvent(): NavigationEvent = when (this) {
        is UiState2.NavigatingToDeeplink -> NavigationEvent.NavigateToDeeplink(pendingDeeplink)
        is UiState2.NavigatingToOnboarding -> NavigationEvent.NavigateToOnboarding(pendingDeeplink)
        is UiState2.NavigatingToProfileChooser -> NavigationEvent.NavigateToProfileChooser(pendingDeeplink)
        is UiState2.NavigatingToHomeScreen -> NavigationEvent.NavigateToHomeScreen(pendingDeeplink)
        is UiState2.ShowingOrgConsentsDialog -> if (!consumed) {
            NavigationEvent.NavigateToOrgConsentsDialog(orgId)
        } else {
            NavigationEvent.Idle
        }
        is UiState2.Finalizing -> NavigationEvent.Finalize
        else -> NavigationEvent.Idle
    }

    val userFamilyId: String?
        get() = userFamilyManager.selectedProfileId

    init {
        // Registration is needed for the two @Subscribe handlers to receive user data results;
        // onCleared undoes it.
        EventBus.getDefault().register(this)
    }

    /**
     * Only runs from Idle, so repeated calls during routing are ignored; after onFinalized returns
     * the state to Idle, a new start is accepted.
     */
    fun start(mode: RouteMode, intent: Intent?) {
        if (_uiState.value !is UiState2.Idle) {
            return
        }

        // Set synchronously, before the coroutine starts, so that a second start call made right
        // away already sees a non-Idle state and returns.
        _uiState.value = UiState2.SettingUp
        viewModelScope.launch {
            configFileManager.fetchConfig(RenvoriaApplication.appContext)
            val incomingData = intent?.data
            // With no intent or no intent data, this stays null and resolveDeeplink returns null.
            val deeplinkResolvable = if (incomingData != null) incomingData.redirectToCreate() else null
            val pendingDeeplink = resolveDeeplink(deeplinkResolvable)

            // Routing stops here if the state moved away from SettingUp while config fetching or
            // deeplink resolution was suspended.
            if (_uiState.value !is UiState2.SettingUp) {
                return@launch
            }

            // A missing intent or a missing extra both count as not from a shortcut.
            val isFromShortcut = intent?.getBooleanExtra("preserve-navigation-stack", false) ?: false
            // Logged-out users have no consents to check, so they count as passed.
            val isOrgConsentsPassed = if (accountManager.isUserLoggedIn()) {
                accountOrgAccessEvaluator.wasInternalMarketingConsentShown(accountManager.getAccount(false).consents)
            } else {
                true
            }

            // Fast path. All four conditions must hold: a resolved intent, the shortcut flag, a
            // non-null age gate value and passed consents. If any one fails, for example a
            // shortcut launch by a user whose consents were never shown, routing falls back to
            // routeByMode.
            if (pendingDeeplink?.intent != null &&
                isFromShortcut &&
                accountManager.getAgeGatePrimaryUsage() != null &&
                isOrgConsentsPassed
            ) {
                // Switches the workspace only when the deeplink carries an organisation id; the
                // Boolean result is not needed here.
                selectOrganisationWorkspace(pendingDeeplink)
                // The non-null assertion holds because the condition above already checked
                // pendingDeeplink?.intent.
                _uiState.value = UiState2.NavigatingToDeeplink(pendingDeeplink.intent!!)
            } else {
                routeByMode(mode, pendingDeeplink)
            }
        }
    }

    private fun routeByMode(mode: RouteMode, pendingDeeplink: PendingDeeplink?) {
        val isMainAppMode = mode is RouteMode.MainApp
        // The onboarding hint is only considered in MainApp mode; KidsApp and QuizGames skip
        // straight to the later steps.
        val shouldShowOnboardingHint = isMainAppMode && onboardingManager.shouldShowAgeGateHint()
        if (shouldShowOnboardingHint) {
            // Profile data is restored in a separate coroutine that is not awaited; the onboarding
            // state is set at once.
            refreshUserFamily()
            _uiState.value = UiState2.NavigatingToOnboarding(
                pendingDeeplink = pendingDeeplink?.intent,
            )
            return
        }

        // Re-authentication needs MainApp mode, a real or stub user, and a ready app; otherwise
        // the consent step runs synchronously.
        val shouldReAuthenticate = isMainAppMode && accountManager.isUserOrStubUserLoggedIn() && RenvoriaApplication.isAppReady()
        if (shouldReAuthenticate) {
            _uiState.value = UiState2.ReAuthenticatingUser
            viewModelScope.launch {
                authenticationManager.reAuthenticateUser()
                // reAuthenticateUser suspends, so routing continues only if nothing changed the
                // state in the meantime.
                if (_uiState.value is UiState2.ReAuthenticatingUser) {
                    routeAfterConsentCheck(mode, pendingDeeplink)
                }
            }
        } else {
            routeAfterConsentCheck(mode, pendingDeeplink)
        }
    }

    private fun routeAfterConsentCheck(mode: RouteMode, pendingDeeplink: PendingDeeplink?) {
        // Unlike the re-authentication check, a stub user does not qualify here; isUserLoggedIn
        // alone decides.
        val shouldUpdateUserData = mode is RouteMode.MainApp && accountManager.isUserLoggedIn() && RenvoriaApplication.isAppReady()

        if (shouldUpdateUserData) {
            val account = accountManager.getAccount(false)
            val wasMarketingConsentShown = accountOrgAccessEvaluator.wasInternalMarketingConsentShown(account.consents)
            // If the marketing consent was already shown, the user data update is skipped and
            // routing goes straight to the workspace flow.
            if (wasMarketingConsentShown) {
                _uiState.value = UiState2.FetchingWorkspaceProfiles
                startWorkspaceFlow(mode, pendingDeeplink)
            } else {
                // The state must be UpdatingUserData before the update starts, because both
                // EventBus handlers drop any event that arrives in another state.
                _uiState.value = UiState2.UpdatingUserData(mode, pendingDeeplink)
                accountStatusUpdater.updateUserData(true)
            }
        } else {
            _uiState.value = UiState2.FetchingWorkspaceProfiles
            startWorkspaceFlow(mode, pendingDeeplink)
        }
    }

    /**
     * Continues routing once the user data update started in [routeAfterConsentCheck] has finished.
     * SSO-provisioned accounts that have not seen the marketing consent get the org consents dialog first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didUpdateUserData(event: DidUpdateUserDataEvent) {
        // Events from updates not started by routeAfterConsentCheck find a different state and are
        // ignored.
        val state = _uiState.value
        if (state !is UiState2.UpdatingUserData) return

        val account = accountManager.getAccount(false)
        // The consents dialog is needed only when both hold: the account is SSO-provisioned and
        // the marketing consent is still not recorded after the refresh.
        if (account.isSsoProvisioned && !accountOrgAccessEvaluator.wasInternalMarketingConsentShown(account.consents)) {
            val orgId = account.organisation
            // A null organisation is passed on as an empty orgId.
            _uiState.value = UiState2.ShowingOrgConsentsDialog(
                orgId = orgId ?: "",
                mode = state.mode,
                pendingDeeplink = state.pendingDeeplink,
                consumed = false,
            )
        } else {
            // Otherwise the fresh user data is enough to continue to the workspace flow.
            _uiState.value = UiState2.FetchingWorkspaceProfiles
            startWorkspaceFlow(state.mode, state.pendingDeeplink)
        }
    }

    /**
     * A failed update does not block routing; it continues to the workspace flow with the mode and
     * deeplink it carried.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didFailUpdateUserData(event: DidFailUpdateUserDataEvent) {
        val state = _uiState.value
        if (state !is UiState2.UpdatingUserData) return

        _uiState.value = UiState2.FetchingWorkspaceProfiles
        startWorkspaceFlow(state.mode, state.pendingDeeplink)
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
    }

    /** Returns from [UiState2.Finalizing] to [UiState2.Idle]. */
    fun onFinalized() {
        // Returning to Idle lets start accept a new routing run.
        if (_uiState.value is UiState2.Finalizing) {
            _uiState.value = UiState2.Idle
        }
    }

    /**
     * Each clear method advances only from its own navigating state to Finalizing, so a late or
     * mismatched call leaves any other state untouched.
     */
    fun clearNavigatingToHome() {
        if (_uiState.value is UiState2.NavigatingToHomeScreen) {
            _uiState.value = UiState2.Finalizing
        }
    }

    fun clearNavigatingToProfileChooser() {
        if (_uiState.value is UiState2.NavigatingToProfileChooser) {
            _uiState.value = UiState2.Finalizing
        }
    }

    fun clearNavigatingToOnboarding() {
        if (_uiState.value is UiState2.NavigatingToOnboarding) {
            _uiState.value = UiState2.Finalizing
        }
    }

    fun clearNavigatingToDeeplink() {
        if (_uiState.value is UiState2.NavigatingToDeeplink) {
            _uiState.value = UiState2.Finalizing
        }
    }

    /**
     * Marks the dialog as shown, so its event turns into Idle. The state stays a
     * ShowingOrgConsentsDialog so the later result can still resume routing.
     */
    fun dismissOrgConsentsDialog() {
        val state = _uiState.value
        if (state is UiState2.ShowingOrgConsentsDialog && !state.consumed) {
            _uiState.value = state.copy(consumed = true)
        }
    }

    fun onOrgConsentsResult(consentsResult: AccountOrgConsentsResult) {
        val state = _uiState.value
        if (state !is UiState2.ShowingOrgConsentsDialog) return
        // Results are accepted only after dismissOrgConsentsDialog; a result delivered while the
        // dialog is still unconsumed is dropped.
        if (!state.consumed) return

        when (consentsResult) {
            // Approval and logout both resume the workspace flow with the saved mode and deeplink.
            AccountOrgConsentsResult.CONSENTS_APPROVED,
            AccountOrgConsentsResult.USER_LOGGED_OUT,
            -> {
                _uiState.value = UiState2.FetchingWorkspaceProfiles
                startWorkspaceFlow(state.mode, state.pendingDeeplink)
            }
            // Not approving ends routing with no navigation target, and the pending deeplink is
            // dropped.
            AccountOrgConsentsResult.CONSENTS_NOT_APPROVED -> {
                _uiState.value = UiState2.Finalizing
            }
        }
    }

    /**
     * Picks one of four branches in this order: young student outside kids mode and QuizGames,
     * then QuizGames, then kids mode, then the regular main app. Each branch sets exactly one
     * navigating state.
     */
    private fun startWorkspaceFlow(mode: RouteMode, pendingDeeplink: PendingDeeplink?) {
        viewModelScope.launch {
            userFamilyManager.restoreLocalProfileData()
            withContext(Dispatchers.IO) {
                // Removal of redundant young students runs on the IO dispatcher, after local
                // profile data has been restored.
                userFamilyManager.removeRedundantYoungStudents()
            }

            // A var, because the young student branch fetches the profiles again after it creates
            // one.
            var profiles = workspaceManager.getWorkspaceProfiles(WorkspaceCaller.SPLASH_SCREEN)

            // This branch applies only to a young student when kids mode is disabled and the app
            // was not started as QuizGames.
            if (accountManager.isUserYoungStudent() &&
                !KidsAppConfig.isKidsModeEnabled &&
                mode !is RouteMode.QuizGames
            ) {
                // Young students get a local kid profile if none exists yet
                if (KidsSettingsNavigator.isPlayStoreBuild() &&
                    profiles.workspaceProfiles.none { it.type == WorkspaceType.KID }
                ) {
                    // Creating the profile runs on the IO dispatcher; a null skin name is passed
                    // as an empty string.
                    withContext(Dispatchers.IO) {
                        val defaultSkin = skinsRepository.getSelectedSkinName()
                        userFamilyManager.createYoungStudentProfile(defaultSkin.orEmpty())
                    }
                    // Fetched again so the newly created kid profile is part of the list searched
                    // below.
                    profiles = workspaceManager.getWorkspaceProfiles(WorkspaceCaller.SPLASH_SCREEN)
                }

                // Uses the first kids workspace; with none, an empty id is selected.
                val defaultProfileId = profiles.workspaceProfiles
                    .firstOrNull { it.isKidsWorkspace() }
                    ?.userFamilyProfileData
                    ?.id
                    ?: ""
                userFamilyManager.selectProfile(defaultProfileId, true)
                // Waits for the first selected skin model before moving to the home screen.
                skinsRepository.getSelectedSkinModelFlow().first()

                _uiState.value = UiState2.NavigatingToHomeScreen(pendingDeeplink = pendingDeeplink?.intent)
            } else if (mode is RouteMode.QuizGames) {
                // The requested kid profile is preferred. With kid profiles a and b, a request for
                // b gives b, a request for c gives a, and no kid profiles give an empty id.
                val kidProfiles = profiles.workspaceProfiles.filter { it.type == WorkspaceType.KID }
                val selectedProfileId = kidProfiles.firstOrNull { it.id == mode.selectedProfileId }?.id
                    ?: kidProfiles.firstOrNull()?.id
                    ?: ""
                // Onboarding opens only in kids mode, for a logged-out user who has no kid
                // profile.
                val shouldOpenOnboarding = KidsAppConfig.isKidsModeEnabled &&
                    !accountManager.isUserLoggedIn() &&
                    selectedProfileId.isEmpty()

                userFamilyManager.selectProfile(selectedProfileId, true)
                _uiState.value = if (shouldOpenOnboarding) {
                    UiState2.NavigatingToOnboarding(pendingDeeplink = pendingDeeplink?.intent)
                } else {
                    UiState2.NavigatingToHomeScreen(pendingDeeplink = pendingDeeplink?.intent)
                }
            } else if (KidsAppConfig.isKidsModeEnabled) {
                // Here onboarding needs a logged-out user with no workspace profiles of any type.
                val shouldOpenOnboarding = !accountManager.isUserLoggedIn() && profiles.workspaceProfiles.isEmpty()
                // Runs before the navigation state is set, so its work is started before the
                // screen reacts.
                sharedLoginManager.manageSharedUser()

                _uiState.value = if (shouldOpenOnboarding) {
                    UiState2.NavigatingToOnboarding(pendingDeeplink = pendingDeeplink?.intent)
                } else {
                    UiState2.NavigatingToHomeScreen(pendingDeeplink = pendingDeeplink?.intent)
                }
            } else {
                when {
                    // A deeplink with an organisation id takes precedence: it switches the
                    // workspace and goes home, even when several profiles exist.
                    selectOrganisationWorkspace(pendingDeeplink) -> {
                        _uiState.value = UiState2.NavigatingToHomeScreen(pendingDeeplink = pendingDeeplink?.intent)
                    }
                    // More than one profile without an organisation deeplink opens the chooser;
                    // zero or one profile goes home.
                    profiles.workspaceProfiles.size > 1 -> {
                        _uiState.value = UiState2.NavigatingToProfileChooser(pendingDeeplink = pendingDeeplink?.intent)
                    }
                    else -> {
                        _uiState.value = UiState2.NavigatingToHomeScreen(pendingDeeplink = pendingDeeplink?.intent)
                    }
                }
            }
        }
    }

    private fun refreshUserFamily() {
        viewModelScope.launch {
            userFamilyManager.restoreLocalProfileData()
        }
    }

    /**
     * Returns true whenever an organisation id is present, even if that workspace is already
     * selected; the setter is only called when the ids differ.
     */
    private fun selectOrganisationWorkspace(pendingDeeplink: PendingDeeplink?): Boolean {
        val organisationId = pendingDeeplink?.organisationId ?: return false
        val currentWorkspaceId = workspaceManager.getWorkspaceId()
        if (currentWorkspaceId != organisationId) {
            workspaceManager.setSelectedWorkSpace(organisationId)
        }
        return true
    }

    /**
     * Resolves a pending deeplink URI into a [PendingDeeplink] with an [Intent] and
     * optional organisation ID.
     */
    private suspend fun resolveDeeplink(uri: Uri?): PendingDeeplink? {
        // The checks below run in order, so a URI matching several kinds resolves to the first one
        // that matches.
        if (uri == null) return null

        // Campaign links
        if (CampaignLinks.isCampaignUri(uri)) {
            // A campaign URI without a slug still opens the campaign screen, with an empty slug.
            val slug = CampaignLinks.getCampaignSlug(uri)
            return PendingDeeplink(AccessPassLauncher.createIntent(applicationContext, slug ?: ""))
        }

        // Goals links
        if (GoalLinks.isGoalLink(uri)) {
            return PendingDeeplink(LaunchActivity.createIntent(applicationContext))
        }

        // Any other non-group link is handed to the main activity as its data
        if (WorkGroupLinkBuilder.parse(uri) == null) {
            return PendingDeeplink(
                Intent(applicationContext, KidsAppConfig.mainActivityClass).apply {
                    // The original URI is passed on unchanged as the intent data.
                    data = uri
                },
            )
        }

        // Group links open the folder within the link's organisation
        val externalLinkMetadata = WorkGroupLinkBuilder.parse(uri) ?: return null
        // The organisation id is looked up from the group id; it becomes the PendingDeeplink
        // organisationId, which later drives the workspace switch.
        val organisationId = groupsRepository.fetchOrganisationId(externalLinkMetadata.groupId)

        // Only the group id and code from the link are forwarded; the tab, member and post
        // arguments are left null.
        return PendingDeeplink(
            intent = FolderActivity.createIntent(
                context = applicationContext,
                groupId = externalLinkMetadata.groupId,
                groupDetailsTab = null,
                memberId = null,
                code = externalLinkMetadata.code,
                postId = null,
            ),
            organisationId = organisationId,
        )
    }
}
