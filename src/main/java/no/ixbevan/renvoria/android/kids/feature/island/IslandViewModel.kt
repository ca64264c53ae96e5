/*
 * Runs a kids' island screen as a state machine: a private state flow holds the screen phase, and
 * the events LiveData carries the animation steps the view plays. On creation it injects its
 * dependencies and starts loading kid profiles, which waits for reaction sets and then rebuilds
 * the kid-only list on each workspace profile emission. The view calls setPendingLaunch before the
 * first onResume for the subscription check to apply, then reports lifecycle, animation and dialog
 * callbacks. Most callbacks change state only when the current state matches the one they expect,
 * so a call that comes out of order is ignored.
 */
package no.ixbevan.renvoria.android.kids.feature.island

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collection.UserFamilyManager
import app.crashreporting.CrashReporter.captureMessage
import app.kids.KidsProfileAnalytics
import app.profile2.WorkspaceProfileItemFactory
import app.reaction.KidsDeepLinks
import app.reaction.KidsDialogs
import app.reaction.ReactionSetManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlin.coroutines.resume
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.account.workspace.WorkspaceCaller
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository
import no.ixbevan.renvoria.android.kids.util.KidsSharedPrefUtil
import ui.profile.RecyclerViewProfileData
import no.ixbevan.renvoria.android.kids.feature.island.IslandState as IslandEvent
import no.ixbevan.renvoria.android.kids.feature.island.IslandEvent as IslandAction

class IslandViewModel : ViewModel() {
    companion object {}

    @Inject lateinit var kidsAvatarManager: ReactionSetManager
    @Inject lateinit var workspaceManager: RenvoriaWorkspaceManager
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var userFamilyManager: UserFamilyManager
    @Inject lateinit var subscriptionRepository: SubscriptionRepository
    @Inject lateinit var accountManager: AccountManager
    @Inject lateinit var userFamilyProfileStorageRepository: UserFamilyProfileStorageRepository
    @Inject lateinit var reactionAssetsRepository: ReactionAssetsRepository

    private var shouldCheckSubscription = false
    /**
     * Starts non-null, so until setPendingLaunch replaces it, isEligibleFor counts an override as
     * present and resolveProfileId returns it instead of a profile id.
     */
    private var profileIdOverride: String? = ""
    private var sourceUri: Uri? = null
    /**
     * Holds the pending subscription-timeout coroutine so that a new call to startAnimationTimeout
     * cancels the old one.
     */
    private var animationJob: Job? = null
    /**
     * Restarting loadKidProfiles cancels the previous collection, so only one collector writes
     * kidProfiles and decides on zooming.
     */
    private var loadJob: Job? = null
    private val mutableKidProfiles = MutableLiveData<List<RecyclerViewProfileData>>()
    val kidProfiles: LiveData<List<RecyclerViewProfileData>> = mutableKidProfiles
    /**
     * Stays Paused until onResume or the timeout path posts Resumed.
     */
    private val mutableEvents = MutableLiveData<IslandEvent>(IslandEvent.Paused)
    val events: LiveData<IslandEvent> = mutableEvents

    /**
     * onResume reads INITIAL to decide whether the first resume runs the subscription check.
     */
    private val state = MutableStateFlow(IslandState.INITIAL)
    /**
     * Each state maps to one UI action. Only the three PREPARING states ask the view to open
     * something; every other state is reported as Dismissed.
     */
    val actions: Flow<IslandAction> = state.map {
        when (it) {
            IslandState.PREPARING_TO_SHOW_AGE_GATE_DIALOG -> IslandAction.ShowAgeGateDialog(KidsDialogs.KidsDialogAction.OPEN_SETTINGS)
            IslandState.PREPARING_TO_SHOW_SETTINGS -> IslandAction.Started
            IslandState.PREPARING_TO_SHOW_SUBSCRIPTION -> IslandAction.Closed
            else -> IslandAction.Dismissed
        }
    }
    private val currentState get() = state.value

    init {
        // Must run before loadKidProfiles and before the combinedFlow initializer below, because
        // both read lateinit properties that would throw if they were still unset.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
        // false means this first load only fills kidProfiles and never starts a zoom on its own.
        loadKidProfiles(false)
    }

    /**
     * combine emits only after both sources have emitted, then emits true when either is true. For
     * example, a notification flag of false and a non-empty learning path list give true.
     */
    val combinedFlow = combine(
        KidsSharedPrefUtil.getLearningPathNotification(),
        userFamilyProfileStorageRepository.getCombinedLearningPathFlow().map { it.isNotEmpty() }
    ) { flows -> flows.any { it } }

    /**
     * A null list, meaning not loaded yet, counts as eligible. Otherwise three profiles with no
     * override and no matching source uri give false, and onEvent ends the intro instead of
     * zooming.
     */
    private fun isEligibleFor(profiles: List<RecyclerViewProfileData>?): Boolean {
        if (profiles == null) return true
        return profiles.isEmpty() ||
            profiles.size == 1 ||
            profileIdOverride != null ||
            (sourceUri?.let { KidsDeepLinks.isSolveRelLink(it) } == true)
    }

    private fun loadKidProfiles(shouldCheck: Boolean) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Suspends until the reaction sets have loaded, so profile items are built only after
            // that. The returned list is not used.
            awaitAvatars()
            workspaceManager
                .getWorkspaceProfilesAsFlow(WorkspaceCaller.PROFILE_CHOOSER)
                .map {
                    // The emitted value is ignored. Each emission only triggers a rebuild from
                    // workspaceManager.workspaceProfileList.
                    WorkspaceProfileItemFactory
                        .createWorkspaceItems(
                            reactionAssetsRepository,
                            workspaceManager.workspaceProfileList,
                            WorkspaceCaller.PROFILE_CHOOSER,
                        )
                        .filter { workspaceManager.isKidProfile(it.id) }
                }
                .collectLatest {
                    mutableKidProfiles.value = it
                    // A zoom starts from here only on reloads requested by checkProfilesChanged.
                    if (shouldCheck && isEligibleFor(it)) {
                        state.value = IslandState.ANIMATING_TO_RENVORIA_ISLAND
                        mutableEvents.value = IslandEvent.ZoomingToRenvoriaIsland(resolveProfileId(it))
                    }
                }
        }
    }

    private fun checkProfilesChanged() {
        // Compares id sets, so order and duplicates don't matter. A null kidProfiles never equals
        // a set and always triggers a reload.
        if (userFamilyManager.profiles.map { it.id }.toSet() != kidProfiles.value?.map { it.id }?.toSet()) {
            loadKidProfiles(true)
        }
    }

    /**
     * Resumes once the repository calls back. The callback's result is not read.
     */
    private suspend fun awaitSubscriptions() = suspendCancellableCoroutine<Unit> { continuation ->
        subscriptionRepository.fetchSubscriptionsToShowIfNeeded { continuation.resume(Unit) }
    }

    private suspend fun awaitAvatars() = suspendCancellableCoroutine<List<*>> { continuation ->
        kidsAvatarManager.loadReactionSets { continuation.resume(it) }
    }

    private fun startAnimationTimeout() {
        animationJob?.cancel()
        // Started lazily and stored before start(), so animationJob already refers to this job
        // before its body runs and later clears it.
        viewModelScope.launch(start = CoroutineStart.LAZY) {
            try {
                // If subscriptions arrive within 3000 ms, actions asks the view to show them.
                // Otherwise the catch starts the intro exactly as onResume does when no check is
                // needed.
                withTimeout(3000) {
                    awaitSubscriptions()
                    state.value = IslandState.PREPARING_TO_SHOW_SUBSCRIPTION
                    animationJob = null
                }
            } catch (e: TimeoutCancellationException) {
                // Subscriptions not fetched within the timeout - continue as normal
                state.value = IslandState.ANIMATING
                mutableEvents.value = IslandEvent.Resumed
                animationJob = null
            }
        }.also { animationJob = it }.start()
    }

    /**
     * The override wins, then the first profile, then "". For example, a null override with
     * profiles [a, b] gives "a".
     */
    private fun resolveProfileId(profiles: List<RecyclerViewProfileData>?): String {
        return profileIdOverride ?: profiles?.firstOrNull()?.id ?: ""
    }

    fun startAnimating() {
        state.value = IslandState.ANIMATING
        mutableEvents.value = IslandEvent.Resumed
    }

    /**
     * The age gate can be requested only while idle. onAgeGateShown then moves it to SHOWING.
     */
    fun prepareAgeGate() {
        if (currentState == IslandState.IDLE) {
            state.value = IslandState.PREPARING_TO_SHOW_AGE_GATE_DIALOG
        }
    }

    /**
     * Ignored unless idle, so a tap during an animation or a dialog does nothing.
     */
    fun onRenvoriaSelected(id: String) {
        if (currentState == IslandState.IDLE) {
            state.value = IslandState.ANIMATING_TO_RENVORIA_ISLAND
            mutableEvents.value = IslandEvent.ZoomingToRenvoriaIsland(id)
        }
    }

    /**
     * The view acknowledges the request, which moves the state out of PREPARING_TO_SHOW_SETTINGS,
     * so actions stops mapping it to Started.
     */
    fun onSettingsShown() {
        if (currentState == IslandState.PREPARING_TO_SHOW_SETTINGS) {
            state.value = IslandState.SHOWING_SETTINGS
        }
    }

    /**
     * Same hand-off for the subscription screen. The next onResume then takes the
     * SHOWING_SUBSCRIPTION branch.
     */
    fun onSubscriptionShown() {
        if (currentState == IslandState.PREPARING_TO_SHOW_SUBSCRIPTION) {
            state.value = IslandState.SHOWING_SUBSCRIPTION
        }
    }
    /**
     * Posts Finished only after a zoom. onResume later uses that Finished to restart the intro.
     */
    fun onIslandClosed() {
        if (mutableEvents.value is IslandEvent.ZoomingToRenvoriaIsland) {
            mutableEvents.value = IslandEvent.Finished
        }
    }

    /**
     * Only OPEN_SETTINGS moves on. Any other action is reported through captureMessage and leaves
     * the state unchanged.
     */
    fun onAgeGateAction(action: KidsDialogs.KidsDialogAction) {
        if (currentState == IslandState.SHOWING_AGE_GATE_DIALOG) {
            when (action) {
                KidsDialogs.KidsDialogAction.OPEN_SETTINGS -> state.value = IslandState.PREPARING_TO_SHOW_SETTINGS
                else -> captureMessage("Invalid action requested")
            }
        }
    }

    /**
     * Logged only from IDLE, so calls made during animations or dialogs are not counted.
     */
    fun trackStartup() {
        if (currentState == IslandState.IDLE) {
            KidsProfileAnalytics.trackSwitchProfile(analytics, "Startup", userFamilyManager.profileCount, true)
        }
    }

    /**
     * Only stores values. shouldCheckSubscription is read in onResume, while profile and sourceUri
     * feed isEligibleFor and resolveProfileId.
     */
    fun setPendingLaunch(shouldCheckSubscription: Boolean, profile: String?, sourceUri: Uri?) {
        this.shouldCheckSubscription = shouldCheckSubscription
        this.profileIdOverride = profile
        this.sourceUri = sourceUri
    }

    /**
     * Selection is applied only during the zoom and is dropped in any other state.
     */
    fun onProfileSelected(profileId: String) {
        if (currentState == IslandState.ANIMATING_TO_RENVORIA_ISLAND) {
            userFamilyManager.selectProfile(profileId, true)
        }
    }

    /**
     * Closing the age gate without an action returns to idle.
     */
    fun onDismissedAgeVerification() {
        if (currentState == IslandState.SHOWING_AGE_GATE_DIALOG) {
            state.value = IslandState.IDLE
        }
    }

    fun onResume() {
        when (currentState) {
            IslandState.INITIAL -> {
                // A subscription check runs only when requested and no active standard
                // subscription exists. Otherwise the intro starts at once.
                if (shouldCheckSubscription && !accountManager.hasActiveStandardSubscription()) {
                    startAnimationTimeout()
                } else {
                    state.value = IslandState.ANIMATING
                    mutableEvents.value = IslandEvent.Resumed
                }
            }
            IslandState.SHOWING_SUBSCRIPTION -> {
                // ANIMATING_DELAYED holds for 250 ms, and actions reports Dismissed during that
                // time. After that the intro resumes.
                state.value = IslandState.ANIMATING_DELAYED
                viewModelScope.launch {
                    delay(250)
                    state.value = IslandState.ANIMATING
                    mutableEvents.value = IslandEvent.Resumed
                }
            }
            IslandState.SHOWING_SETTINGS -> {
                // Returning from settings goes back to idle and reloads profiles only if the kid
                // ids changed, which can start a zoom.
                state.value = IslandState.IDLE
                checkProfilesChanged()
            }
            // Reverting to PREPARING makes actions ask the view to open the age gate again after
            // the resume.
            IslandState.SHOWING_AGE_GATE_DIALOG -> state.value = IslandState.PREPARING_TO_SHOW_AGE_GATE_DIALOG
            // Back from the launch pad that the zoom opened: the splash is shown again (showSplash
            // resets what the logo-out left), as after the subscription screen.
            IslandState.ANIMATING_TO_RENVORIA_ISLAND -> if (mutableEvents.value == IslandEvent.Finished) startAnimating()
            else -> Unit
        }
    }

    fun onAgeGateShown() {
        if (currentState == IslandState.PREPARING_TO_SHOW_AGE_GATE_DIALOG) {
            state.value = IslandState.SHOWING_AGE_GATE_DIALOG
        }
    }

    fun onEvent(it: IslandEvent) {
        if (it is IslandEvent.Idle) {
            // Once the intro animation is idle, either zoom to a profile or end the intro. The
            // state is set before the event so observers reacting to the event see
            // ANIMATING_TO_RENVORIA_ISLAND.
            mutableEvents.value = if (isEligibleFor(mutableKidProfiles.value)) {
                state.value = IslandState.ANIMATING_TO_RENVORIA_ISLAND
                IslandEvent.ZoomingToRenvoriaIsland(resolveProfileId(kidProfiles.value))
            } else {
                IslandEvent.Ended
            }
        }
        // Checks the argument, not the value just posted. An Idle that posts Ended moves to IDLE
        // here only when the view passes that Ended back in.
        if (it is IslandEvent.Ended) {
            state.value = IslandState.IDLE
            mutableEvents.value = IslandEvent.Intro
        }
    }

    /**
     * Posts Idle only while ANIMATING. onEvent(Idle) is where the choice between zooming and
     * ending is made.
     */
    fun onAnimationFinished() {
        if (currentState == IslandState.ANIMATING) {
            mutableEvents.value = IslandEvent.Idle
        }
    }

    enum class IslandState {
        INITIAL,
        /**
         * Set only in onResume, for the 250 ms gap after the subscription screen.
         */
        ANIMATING_DELAYED,
        ANIMATING,
        IDLE,
        PREPARING_TO_SHOW_AGE_GATE_DIALOG,
        SHOWING_AGE_GATE_DIALOG,
        PREPARING_TO_SHOW_SETTINGS,
        SHOWING_SETTINGS,
        PREPARING_TO_SHOW_SUBSCRIPTION,
        SHOWING_SUBSCRIPTION,
        ANIMATING_TO_RENVORIA_ISLAND
    }
}
