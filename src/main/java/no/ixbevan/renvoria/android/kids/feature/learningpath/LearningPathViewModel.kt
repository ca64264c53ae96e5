/*
 * Runs the learning-path screen for one child profile as a state machine. User callbacks and view
 * signals move a private ViewState, and each state turns the latest UiData into a NavigationAction
 * for the view. In init, the profile, skills, play-time, parent-child unlock and subscription
 * flows are merged into UiData plus the set of newly unlocked apps not yet recorded. uiStateFlow
 * pairs that data with the current state, and a separate collector moves Idle to the unlocked-apps
 * screen and stores those apps. After acting on a navigation action, the view must call
 * onNavigationConsumed, which moves the state on, mostly back to Idle.
 */
package no.ixbevan.renvoria.android.kids.feature.learningpath

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.collection.UserFamilyManager
import app.crashreporting.CrashReporter
import app.navigation.GraphLearningPathArgs
import app.navigation.LearningPathGraphDirections
import app.reaction.KidsScreen
import app.state.ValueFlow
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.appmodel.userfamily.UserFamilyLearningPathSkillsData
import app.family.UserFamilyProfileLearningPathStorageData
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository
import app.learningpath.LearningPathAppUiData
import app.learningpath.LearningPathCatalog
import app.learningpath.LearningPathStatus
import app.learningpath.LearningPathUiData
import app.learningpath.LearningPathUnlocker
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

/**
 * Every injected field is filled at the start of init, before any flow is built, so none of them
 * can be read earlier.
 */
class LearningPathViewModel(
    private val args: GraphLearningPathArgs,
) : ViewModel() {
    /**
     * Filled by the application component in init. Reading any of these lateinit fields before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var userFamilyManager: UserFamilyManager

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var userFamilyProfileStorageRepository: UserFamilyProfileStorageRepository

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    /**
     * The single source of which screen or navigation is current. It starts Idle and waiting for
     * layout, so a scroll index is only produced between onLayoutReady and onScrollConsumed.
     */
    private val state: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Idle(ScrollState.WAITING_FOR_LAYOUT))
    /**
     * Set again on each onResume and listed as an input of uiDataFlow. Its emissions make the UI
     * data be rebuilt, including isInstalled, which is only read while building.
     */
    private val resumeSignal = ValueFlow(Unit)
    /**
     * The apps whose cards are expanded, read by buildUiData as isExpanded. It is seeded once from
     * played apps and toggled by onLearningAppExpandSelected.
     */
    private val unlockedApps = MutableStateFlow<Set<LearningApp>>(emptySet())

    val uiStateFlow: Flow<NavigationAction>
    val nicknameFlow: Flow<String?>

    val profileId: String
        get() = args.profileId

    init {
        RenvoriaApplication
            .getApplicationComponent(RenvoriaApplication.getAppContext())
            .inject(this)

        // Emits null when no profile has the argument's id. That gives null skills below, which
        // leads to the Finishing state.
        val currentProfileFlow =
            userFamilyManager.combinedFlow.map { profiles ->
                profiles.firstOrNull { it.userFamilyProfileData.id == args.profileId }
            }

        val profileSkillsFlow =
            currentProfileFlow
                .map { it?.skills }

        nicknameFlow = currentProfileFlow.map { it?.userFamilyProfileData?.nickname }
        // Stored names are turned back into enum constants with LearningApp.valueOf, which throws
        // IllegalArgumentException for a name that is not a constant.
        val parentChildUnlockedAppsFlow =
            userFamilyProfileStorageRepository.observeParentChildUnlocks(args.profileId).map { names -> names.map { LearningApp.valueOf(it) }.toSet() }
        val profilePlaytimesFlow = userFamilyProfileStorageRepository.observePlaytime(args.profileId)
        // Holds whether a standard subscription is active, not whether to show the banner. It is
        // re-read on each productFlow emission and negated in buildUiData.
        val showUpgradeBannerFlow =
            accountManager
                .productFlow
                .map { accountManager.hasActiveStandardSubscription() }

        // Launched on its own so that the fetch does not hold up building the flows below. Its
        // return value is not used here.
        viewModelScope.launch {
            userFamilyProfileStorageRepository.fetchLearningPath(args.profileId)
        }

        // Waits for the first non-empty play-time map, then expands the card of each app in it
        // that has been played. Later play-time updates expand no further cards.
        viewModelScope.launch {
            profilePlaytimesFlow
                .filter { it.isNotEmpty() }
                .first()
                .filterValues { it.isPlayed() }
                .also { addUnlockedApps(it.keys) }
        }

        // combine over a list hands the lambda an Array in list order, so the indexes and casts
        // below must follow that order. Index 0, the resume signal, only triggers a rebuild and
        // its value is unused.
        val uiDataFlow =
            combine(
                listOf(
                    resumeSignal,
                    unlockedApps,
                    profileSkillsFlow,
                    profilePlaytimesFlow,
                    parentChildUnlockedAppsFlow,
                    showUpgradeBannerFlow,
                ),
            ) { arr: Array<*> ->
                val setUnlockedApps = arr[1] as Set<LearningApp>
                val skills = arr[2] as UserFamilyLearningPathSkillsData?
                val playTimes =
                    arr[3] as Map<LearningApp, UserFamilyProfileLearningPathStorageData>
                val lastAppsToBeUnlocked = arr[4] as Set<LearningApp>
                val showUpgradeBanner = arr[5] as Boolean
                // These apps are computed from skills and play times alone, before the ones
                // already recorded for the parent are removed below.
                val newlyUnlockedApps = LearningPathUnlocker.getNewlyUnlockedApps(skills, playTimes)
                val uiData = buildUiData(skills, setUnlockedApps, playTimes, showUpgradeBanner)
                // The apps that the parent has already seen unlocked are left out. For example,
                // {A, B} - {B, C} gives {A}.
                val unlockedAppsToConsume = newlyUnlockedApps - lastAppsToBeUnlocked
                // The pair is split by the two consumers: uiStateFlow uses the UI data and the
                // collector below uses the unlocked apps.
                return@combine uiData to unlockedAppsToConsume
            }

        // Re-emits whenever either the state or the UI data changes, so the view can receive the
        // same navigation action more than once until it calls onNavigationConsumed.
        uiStateFlow =
            combine(
                state,
                uiDataFlow,
            ) { currentState, (uiData, _) ->
                if (currentState == state.value) {
                    // Each ViewState decides the action. For example, Idle in WAITING_FOR_CONSUME
                    // adds a scroll index, and ShowingUnlockedAppsFragment adds the filtered
                    // unlocked items.
                    currentState.toNavigationAction(uiData)
                } else {
                    // Drop actions built for a state that is no longer current
                    null
                }
            }.filterNotNull()

        // Only reacts in Idle, so apps unlocked while another screen is current wait until the
        // state returns to Idle. Once the repository reports the stored names back through
        // parentChildUnlockedAppsFlow, the subtraction in uiDataFlow leaves these apps out.
        viewModelScope.launch {
            combine(
                state,
                uiDataFlow,
            ) { currentState, (_, unlockedApps) ->
                currentState to unlockedApps
            }.collectLatest { (currentState, unlockedApps) ->
                if (currentState is ViewState.Idle && unlockedApps.isNotEmpty()) {
                    // The state changes before the apps are stored, so later emissions no longer
                    // pass the Idle check and do not start the screen again.
                    state.value = ViewState.ShowingUnlockedAppsFragment(unlockedApps = unlockedApps)
                    userFamilyProfileStorageRepository.unlockAppsForParentChild(
                        args.profileId,
                        unlockedApps.map { it.name }.toSet(),
                    )
                }
            }
        }

        // Finish when the profile has no valid skills data
        viewModelScope.launch {
            // Each emission of null or invalid skills emits Finishing again. The collector keeps
            // running until viewModelScope ends.
            profileSkillsFlow
                .collectLatest { skills ->
                    if (skills == null || !skills.isValid) {
                        // Finishing carries its own empty UiData, and its action uses that instead
                        // of the live data.
                        state.emit(ViewState.Finishing(UiData(emptyList(), false)))
                    }
                }
        }
    }

    /**
     * The += builds a new set, and assigning it makes the StateFlow emit. Changing the set in
     * place would not.
     */
    private fun addUnlockedApps(apps: Set<LearningApp>) {
        unlockedApps.value += apps
    }

    /**
     * Builds one row per catalog entry for the given skills. Each row gets its resolved status,
     * whether it is installed, whether it is expanded, and the two click callbacks bound to this
     * view model.
     */
    private fun buildUiData(
        skills: UserFamilyLearningPathSkillsData?,
        unlockedApps: Set<LearningApp>,
        playTimes: Map<LearningApp, UserFamilyProfileLearningPathStorageData>,
        showUpgradeBanner: Boolean,
    ): UiData {
        // Without skills the list is empty, but the banner still follows the subscription check.
        if (skills == null) {
            return UiData(
                data = emptyList(),
                showUpgradeBanner = !showUpgradeBanner,
            )
        }

        // The row order comes from LearningPathCatalog.fromSkills. findScrollIndex and the
        // unlocked-apps filter work on this same order.
        val data =
            LearningPathCatalog
                .fromSkills(skills)
                .learningPathAppUiData
                .map { data ->
                    LearningPathUiData(
                        data = resolveAppUiData(data, playTimes),
                        isInstalled = data.app.isInstalled(accountManager),
                        isExpanded = data.app in unlockedApps,
                        onLearningAppExpandSelected = ::onLearningAppExpandSelected,
                        onLearningAppActionButtonSelected = ::onLearningAppActionButtonSelected,
                    )
                }

        return UiData(
            data = data,
            showUpgradeBanner = !showUpgradeBanner,
        )
    }

    private val viewState get() = state.value

    /**
     * First step of the scroll handshake: WAITING_FOR_LAYOUT becomes WAITING_FOR_CONSUME, so the
     * next Idle action carries a scroll index. In any other state this does nothing.
     */
    fun onLayoutReady() {
        val currentState = viewState
        if (currentState is ViewState.Idle && currentState.scrollState == ScrollState.WAITING_FOR_LAYOUT) {
            state.value = ViewState.Idle(scrollState = ScrollState.WAITING_FOR_CONSUME)
        }
    }

    fun onResume() {
        resumeSignal.setValue(Unit)
        // Coming back from the edit screen restarts the scroll handshake, because the path and so
        // the recommended row may have changed.
        if (viewState is ViewState.EditingLearningPathFragment) {
            state.value = ViewState.Idle(scrollState = ScrollState.WAITING_FOR_LAYOUT)
        }
    }

    /**
     * Ends the handshake so that later data emissions in Idle carry no scroll index and do not
     * scroll the list again.
     */
    fun onScrollConsumed() {
        val currentState = viewState
        if (currentState is ViewState.Idle && currentState.scrollState == ScrollState.WAITING_FOR_CONSUME) {
            state.value = ViewState.Idle(scrollState = ScrollState.NONE)
        }
    }

    /**
     * Ignored outside Idle, so cards cannot be toggled while a navigation is pending.
     */
    private fun onLearningAppExpandSelected(data: LearningPathAppUiData) {
        if (viewState is ViewState.Idle) {
            val unlockedAppsValue = unlockedApps.value
            val unlocked = HashSet(unlockedAppsValue)
            // remove returns true when the app was expanded, which means this click collapses it.
            // For example, with {A} expanded, clicking A gives {} and clicking B gives {A, B}.
            val appNewState = unlocked.remove(data.app)
            if (appNewState) {
                // Just collapsed the app
            } else {
                // Expanded the app
                unlocked.add(data.app)
                analytics.sendEvent(
                    Analytics.EventType.LEARNING_PATH_EXPAND_LEARNING_APP_CARD,
                    hashMapOf(
                        "family_app_name" to data.app.analyticsName,
                    ),
                )
            }
            // Writing a new set makes uiDataFlow rebuild the rows with the new isExpanded values.
            unlockedApps.value = unlocked
        }
    }

    /**
     * From the unlocked-apps screen, the unlocked set is kept in the new state so that
     * onNavigationConsumed can return to that screen.
     */
    private fun onLearningAppActionButtonSelected(data: LearningPathAppUiData) {
        when (val currentState = state.value) {
            is ViewState.Idle -> state.value = ViewState.OpeningLearningApp(data.app)
            is ViewState.ShowingUnlockedAppsFragment ->
                state.value =
                    ViewState.OpeningLearningAppFromAppsUnlocked(currentState.unlockedApps, data.app)

            else -> Unit
        }
    }

    /**
     * Moves each navigating state to its follow-up state so the same action is not emitted again.
     * Idle and Closed fall through to the crash report and stay unchanged.
     */
    fun onNavigationConsumed() {
        when (val currentState = viewState) {
            is ViewState.Finishing -> {
                state.value = ViewState.Closed
            }

            // Reset goes back to Idle waiting for layout, so the list scrolls again once it is
            // laid out.
            ViewState.Reset -> {
                state.value = ViewState.Idle(scrollState = ScrollState.WAITING_FOR_LAYOUT)
            }

            // Returning from opening an app or from the subscription flow gives Idle without a
            // scroll index.
            ViewState.StartingSubscriptionFlow,
            is ViewState.OpeningLearningApp,
            -> {
                state.value = ViewState.Idle(scrollState = ScrollState.NONE)
            }

            is ViewState.OpeningLearningAppFromAppsUnlocked ->
                state.value = ViewState.ShowingUnlockedAppsFragment(currentState.unlockedApps, navigationConsumed = true)

            is ViewState.ShowingLearningPathFragment ->
                state.value = ViewState.ShowingLearningPathFragment(navigationConsumed = true)

            is ViewState.EditingLearningPathFragment ->
                state.value = ViewState.EditingLearningPathFragment(navigationConsumed = true)

            is ViewState.ShowingUnlockedAppsFragment ->
                state.value = ViewState.ShowingUnlockedAppsFragment(currentState.unlockedApps, navigationConsumed = true)

            else -> {
                // The exception is only reported. The state stays as it was.
                CrashReporter.captureException(
                    LearningPathException(
                        "LearningPathViewModel navigation was consumed in $currentState",
                    ),
                )
            }
        }
    }

    /**
     * Uses the played status for an app that has been played, otherwise the status
     * computed by the unlocker from the stored play times.
     */
    private fun resolveAppUiData(
        data: LearningPathAppUiData,
        playTimes: Map<LearningApp, UserFamilyProfileLearningPathStorageData>,
    ): LearningPathAppUiData {
        // Null when the app has no stored entry. In that case the unlocker decides the status.
        val storedPlayTime = playTimes[data.app]
        if (storedPlayTime?.isPlayed() == true) {
            return LearningPathAppUiData(
                data.app,
                LearningPathStatus.Played(
                    lastPlayTime = storedPlayTime.lastPlayTime,
                    lastPlayDuration = storedPlayTime.lastPlayDuration,
                ),
            )
        }
        return LearningPathUnlocker.unlockIfRequirementsMet(data, playTimes)
    }

    /**
     * Only records the click while an opening state is current, that is after OpenLearningApp was
     * emitted and before onNavigationConsumed. The view must therefore call it before consuming
     * the navigation.
     */
    fun onOpenAppClicked(
        analyticsPosition: String,
        startedFrom: String,
        appName: String,
    ) {
        when (viewState) {
            is ViewState.OpeningLearningApp,
            is ViewState.OpeningLearningAppFromAppsUnlocked,
            -> {
                analytics.sendEvent(
                    Analytics.EventType.CLICK_FAMILY_APP,
                    hashMapOf(
                        "position" to analyticsPosition,
                        "started_from" to startedFrom,
                        "family_app_name" to appName,
                    ),
                )
                userFamilyManager.selectProfile(args.profileId)
            }

            else -> {}
        }
    }

    /**
     * Only from Idle. The explanation screen is shown once, because its navigationConsumed flag
     * starts false.
     */
    fun onLearnMoreClicked() {
        if (viewState is ViewState.Idle) {
            analytics.sendEvent(Analytics.EventType.LEARNING_PATH_CLICK_LEARN_MORE, hashMapOf())
            state.value = ViewState.ShowingLearningPathFragment(navigationConsumed = false)
        }
    }

    /**
     * Only from the explanation screen. onResume later brings the state back to Idle.
     */
    fun onChangeLearningPathClicked() {
        if (viewState is ViewState.ShowingLearningPathFragment) {
            analytics.sendEvent(Analytics.EventType.LEARNING_PATH_CLICK_CHANGE_LEARNING_PATH, hashMapOf())
            state.value = ViewState.EditingLearningPathFragment(navigationConsumed = false)
        }
    }

    fun onUpgradeClicked() {
        if (viewState is ViewState.Idle) {
            state.value = ViewState.StartingSubscriptionFlow
        }
    }

    /**
     * Only acts on the explanation screen. Reset then navigates to the default destination.
     */
    fun clearFinishingNavigation() {
        if (viewState is ViewState.ShowingLearningPathFragment) {
            state.value = ViewState.Reset
        }
    }

    fun clearUnlockedAppsNavigation() {
        if (viewState is ViewState.ShowingUnlockedAppsFragment) {
            state.value = ViewState.Reset
        }
    }

    /**
     * The handshake runs WAITING_FOR_LAYOUT, then WAITING_FOR_CONSUME, then NONE. Only
     * WAITING_FOR_CONSUME produces a scroll index.
     */
    private enum class ScrollState {
        NONE,
        WAITING_FOR_LAYOUT,
        WAITING_FOR_CONSUME,
    }

    private sealed class ViewState {
        /**
         * By default a state gives an Idle action with no scroll index. Closed relies on this.
         */
        open fun toNavigationAction(uiData: UiData): NavigationAction = NavigationAction.Idle(uiData)

        object Reset : ViewState() {
            override fun toNavigationAction(uiData: UiData) =
                NavigationAction.NavigateToDestination(
                    LearningPathDirections.toDefault(),
                    uiData,
                )
        }

        /**
         * The UiData held here shadows the live data passed in, so this action always carries the
         * data given at creation.
         */
        data class Finishing(
            private val uiData: UiData,
        ) : ViewState() {
            override fun toNavigationAction(uiData: UiData) =
                NavigationAction.NavigateToDestination(
                    LearningPathGraphDirections.actionPopUntilPreviousFlow(),
                    this.uiData,
                )
        }

        data class Idle(
            val scrollState: ScrollState,
        ) : ViewState() {
            override fun toNavigationAction(uiData: UiData): NavigationAction {
                val smoothScrollIndex =
                    when (scrollState) {
                        ScrollState.WAITING_FOR_CONSUME ->
                            findScrollIndex(uiData)
                        ScrollState.WAITING_FOR_LAYOUT,
                        ScrollState.NONE,
                        -> null
                    }
                return NavigationAction.Idle(
                    uiData,
                    smoothScrollIndex = smoothScrollIndex,
                )
            }

            /**
             * Picks the first recommended row, else the first played row, else the last row. For
             * example, [Played, other, Recommended] gives 2, and [Played, Played, other] gives 0.
             */
            private fun findScrollIndex(uiData: UiData): Int {
                val recommended = uiData.data.indexOfFirst { it.data.status == LearningPathStatus.RecommendedStatus }
                if (recommended != -1) {
                    return recommended
                }
                val lastPlayed = uiData.data.indexOfFirst { it.data.status is LearningPathStatus.Played }
                if (lastPlayed != -1) {
                    return lastPlayed
                }
                // An empty list gives -1, which is coerced to 0.
                return (uiData.data.size - 1).coerceAtLeast(0)
            }
        }

        data class OpeningLearningApp(
            val selectedApp: LearningApp,
        ) : ViewState() {
            override fun toNavigationAction(uiData: UiData) =
                NavigationAction.OpenLearningApp(
                    uiData = uiData,
                    appToOpen = selectedApp,
                    analyticsPosition = KidsScreen.LEARNING_PATH.analyticsName,
                    startedFrom = KidsScreen.APP_CARD.analyticsName,
                )
        }

        /**
         * Keeps the unlocked set so that the unlocked-apps screen can be restored after the app is
         * opened.
         */
        data class OpeningLearningAppFromAppsUnlocked(
            val unlockedApps: Set<LearningApp>,
            val selectedApp: LearningApp,
        ) : ViewState() {
            override fun toNavigationAction(uiData: UiData) =
                NavigationAction.OpenLearningApp(
                    uiData = uiData,
                    appToOpen = selectedApp,
                    analyticsPosition = KidsScreen.LEARNING_PATH.analyticsName,
                    startedFrom = KidsScreen.UNLOCKED_APPS.analyticsName,
                )
        }

        /**
         * With navigationConsumed false the action navigates. After onNavigationConsumed sets it
         * true, re-emissions become plain Idle and do not navigate again.
         */
        data class ShowingLearningPathFragment(
            val navigationConsumed: Boolean,
        ) : ViewState() {
            override fun toNavigationAction(uiData: UiData) =
                if (navigationConsumed) {
                    NavigationAction.Idle(uiData)
                } else {
                    NavigationAction.NavigateToDestination(
                        LearningPathDirections.toExplanation(),
                        uiData,
                    )
                }
        }

        data class EditingLearningPathFragment(
            val navigationConsumed: Boolean,
        ) : ViewState() {
            override fun toNavigationAction(uiData: UiData) =
                if (navigationConsumed) {
                    NavigationAction.Idle(uiData)
                } else {
                    NavigationAction.EditLearningPath(uiData)
                }
        }

        /**
         * Only rows whose app is in unlockedApps go into UiData.unlockedApps, in catalog order.
         * For example, rows [A, B, C] with {C, A} give [A, C].
         */
        data class ShowingUnlockedAppsFragment(
            val unlockedApps: Set<LearningApp>,
            val navigationConsumed: Boolean = false,
        ) : ViewState() {
            override fun toNavigationAction(uiData: UiData): NavigationAction {
                val unlockedItems = uiData.data.filter { it.data.app in unlockedApps }
                val unlockedUiData = uiData.copy(unlockedApps = unlockedItems)

                return if (navigationConsumed) {
                    NavigationAction.Idle(unlockedUiData)
                } else {
                    NavigationAction.NavigateToDestination(
                        LearningPathDirections.toAppUnlocked(),
                        unlockedUiData,
                    )
                }
            }
        }

        data object StartingSubscriptionFlow : ViewState() {
            override fun toNavigationAction(uiData: UiData) = NavigationAction.StartSubscriptionFlow(uiData)
        }

        object Closed : ViewState()
    }

    /**
     * Each action carries the current UiData, so the view can render the list whatever the action
     * is.
     */
    sealed class NavigationAction {
        abstract val uiData: UiData

        data class Idle(
            override val uiData: UiData,
            val smoothScrollIndex: Int? = null,
        ) : NavigationAction()

        data class OpenLearningApp(
            override val uiData: UiData,
            val appToOpen: LearningApp,
            val analyticsPosition: String,
            val startedFrom: String,
        ) : NavigationAction()

        data class EditLearningPath(
            override val uiData: UiData,
        ) : NavigationAction() {
            val directions = LearningPathDirections.toDefault()
        }

        data class NavigateToDestination(
            val directions: NavDirections,
            override val uiData: UiData,
        ) : NavigationAction()

        data class StartSubscriptionFlow(
            override val uiData: UiData,
        ) : NavigationAction()
    }

    /**
     * unlockedApps is only filled by ShowingUnlockedAppsFragment and stays empty in every other
     * action.
     */
    data class UiData(
        val data: List<LearningPathUiData>,
        val showUpgradeBanner: Boolean,
        val unlockedApps: List<LearningPathUiData> = emptyList(),
    )

    private class LearningPathException(
        message: String,
    ) : Exception(message)
}
