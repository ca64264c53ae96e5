/*
 * Runs one puzzle level as a small state machine that moves from loading through playing, a
 * delayed post-game screen and a marked-down post-game screen to finishing. Each public callback
 * checks the current state before it changes it or dispatches a navigation event. The item list
 * joins level entries from the repository source, picked by the level's promotion app, with extra
 * items that are loaded on resume. Resume, retry, quit, item clicks and clearing all go through
 * markLevelMarkedDown, and its body runs only from SHOWING_POST_GAME_SCREEN, so later calls do
 * nothing.
 */
package no.ixbevan.renvoria.android.kids.feature.alvitia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import app.collection.ItemStatus
import app.collection.KidsAlviTiaLevelsInfo
import app.collection.AuthSession
import app.collection.TaskRepository
import app.collection.UserFamilyManager
import events.ActionDispatcher
import featureflags.TutorialFeatureFlag
import app.home.HomeCardItem
import app.lantetec.RecyclerViewAlviTiaItemData
import app.alvitia.CrossPromoProvider

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.analytics.Analytics.EventType
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository
import no.ixbevan.renvoria.android.welvenia.util.LearningApp
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository

import java.util.concurrent.TimeUnit

class PuzzleLevelViewModel(private val levelInfo: KidsAlviTiaLevelsInfo) : ViewModel() {
    companion object

    /**
     * The states are listed in the order a level normally moves through them, and no transition
     * goes backwards.
     */
    private enum class LevelState {
        LOADING, PLAYING, DELAY_SHOWING_POST_GAME_SCREEN, SHOWING_POST_GAME_SCREEN, SHOWING_POST_GAME_SCREEN_LEVEL_MARKED_DOWN, FINISHING
    }

    @Inject
    lateinit var kidsAlviTiaManager: TaskRepository

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var kidsDailyMissionsManager: AuthSession

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var readAloudRepository: ReadAloudRepository

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var userFamilyManager: UserFamilyManager

    @Inject
    lateinit var renvoriaWorkspaceManager: RenvoriaWorkspaceManager

    @Inject
    lateinit var userFamilyProfileStorageRepository: UserFamilyProfileStorageRepository

    private val _navigationEvent = ActionDispatcher<AlviTiaEvent>()
    val navigationEvent: LiveData<AlviTiaEvent> = _navigationEvent

    private val _lockedEvent = ActionDispatcher<Unit>()
    val lockedEvent: LiveData<Unit> = _lockedEvent

    private val _isInstalled = MutableLiveData<Boolean>()
    val isInstalled: LiveData<Boolean> = _isInstalled.distinctUntilChanged()
    /**
     * Starts as an empty list, so the combined flow can emit level items before onResume fills in
     * the extra items.
     */
    private val uiState = MutableStateFlow<List<HomeCardItem>>(emptyList())

    val alviTiaItems: Flow<List<HomeCardItem>>
    private val levelsFlow: Flow<List<HomeCardItem>>
    private val dailyMissionsFlow: LiveData<*>
    private val tutorialEnabled = TutorialFeatureFlag.get()

    /**
     * Makes sure retry on the daily-missions object runs at most once per view model: at level
     * start when the tutorial flag is off, or at mark-down when it is on.
     */
    private var dailyMissionStarted = false
    private var state = LevelState.LOADING

    init {
        // Injection has to come first, because every lateinit field used below is set by this
        // call.
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
        levelsFlow = kidsAlviTiaManager.source
            .map {
                // A promotion app with no entry in the source map gives an empty list instead of
                // null.
                val crossPromoApp = it[levelInfo.promotionApp].orEmpty()
                crossPromoApp.map { promotionLevel -> RecyclerViewAlviTiaItemData(promotionLevel.levelKey, promotionLevel) }
            }
        // Level entries come first and extra items follow, and a new emission from either flow
        // rebuilds the whole list.
        alviTiaItems = combine(
            levelsFlow,
            uiState
        ) { levels, items -> levels + items }
        dailyMissionsFlow = kidsDailyMissionsManager.navigator
        sendAnalyticsEvent(Analytics.EventType.START_NOOMS_PUZZLES_LEVEL)
    }

    private fun getPostGameDestination(): AlviTiaEvent {
        // The ready check is made when the quit happens, so the same level can lead to the
        // launchpad or straight to finishing.
        return if (kidsDailyMissionsManager.isReady) {
            AlviTiaEvent.Launchpad(levelInfo.promotionApp)
        } else {
            AlviTiaEvent.FinishEvent
        }
    }

    private fun getAnalyticsParams(): HashMap<String, Any?> {
        return hashMapOf(
            "level" to levelInfo.levelName,
            "type" to levelInfo.type
        )
    }

    private fun sendAnalyticsEvent(type: EventType) {
        // Analytics are sent only for one learning app, so the start, quit and complete events of
        // any other app are dropped.
        if (levelInfo.promotionApp == LearningApp.DRAGONBOX_NUMBERS) {
            analytics.renvoriaEvent(type, getAnalyticsParams())
        }
    }

    /**
     * A device action such as back is refused while playing and during the post-game delay, but an
     * in-app action is allowed in every state.
     */
    fun canLeaveLevel(fromDeviceAction: Boolean) = when (state) {
        LevelState.LOADING -> true
        LevelState.PLAYING -> !fromDeviceAction
        LevelState.DELAY_SHOWING_POST_GAME_SCREEN -> !fromDeviceAction
        LevelState.SHOWING_POST_GAME_SCREEN -> true
        LevelState.SHOWING_POST_GAME_SCREEN_LEVEL_MARKED_DOWN -> true
        LevelState.FINISHING -> true
    }

    fun getLevelType() = levelInfo.promotionApp

    /**
     * Marks the level down if the view model is cleared while the post-game screen is showing.
     */
    override fun onCleared() {
        markLevelMarkedDown()
    }

    // Refreshes the installed state and the extra items, then marks the level down after a short delay.
    fun onResume() {
        _isInstalled.value = levelInfo.promotionApp.isInstalled(accountManager)
        viewModelScope.launch {
            uiState.value = CrossPromoProvider.itemsForAccount(accountManager)
            // After half a second the level is marked down, but only if the post-game screen is
            // showing by then.
            delay(500)
            markLevelMarkedDown()
        }
    }

    val levelTitle: String
        get() = kidsAlviTiaManager.getLabel(levelInfo)

    fun requestLevelRetry() {
        // Marking down first lets a call from SHOWING_POST_GAME_SCREEN reach the marked-down state
        // and open the app within the same call.
        markLevelMarkedDown()
        if (state == LevelState.SHOWING_POST_GAME_SCREEN_LEVEL_MARKED_DOWN) {
            _navigationEvent.dispatch(AlviTiaEvent.OpenApp(levelInfo.promotionApp))
        }
    }

    fun onQuitLevel() {
        when (state) {
            // A quit before completion finishes without marking the level down.
            LevelState.LOADING, LevelState.PLAYING -> {
                sendAnalyticsEvent(EventType.QUIT_NOOMS_PUZZLES_LEVEL)
                state = LevelState.FINISHING
                _navigationEvent.dispatch(AlviTiaEvent.FinishEvent)
            }
            LevelState.SHOWING_POST_GAME_SCREEN, LevelState.SHOWING_POST_GAME_SCREEN_LEVEL_MARKED_DOWN -> {
                markLevelMarkedDown()
                state = LevelState.FINISHING
                _navigationEvent.dispatch(getPostGameDestination())
            }
            // Quits are ignored while finishing or during the 1.5 second post-game delay.
            LevelState.FINISHING, LevelState.DELAY_SHOWING_POST_GAME_SCREEN -> {
                // Do nothing
            }
        }
    }

    fun onLevelCompleted() {
        if (state == LevelState.PLAYING) {
            // The state changes before the delay, so a second completion call during the wait is
            // ignored.
            state = LevelState.DELAY_SHOWING_POST_GAME_SCREEN
            sendAnalyticsEvent(EventType.COMPLETE_NOOMS_PUZZLES_LEVEL)
            viewModelScope.launch {
                delay(1_500L)
                state = LevelState.SHOWING_POST_GAME_SCREEN
                _navigationEvent.dispatch(AlviTiaEvent.PostGameEvent)
            }
        }
    }

    fun onEpoxyItemClicked(epoxyBaseData: RecyclerViewAlviTiaItemData) {
        // Clicks only take effect after the level is marked down, and this call can do that first.
        markLevelMarkedDown()

        if (state == LevelState.SHOWING_POST_GAME_SCREEN_LEVEL_MARKED_DOWN) {
            if (epoxyBaseData.data.levelStatus != ItemStatus.LOCKED ) {
                state = LevelState.FINISHING
                _navigationEvent.dispatch(AlviTiaEvent.AnotherAlviTiaLevel(epoxyBaseData.data))
            } else _lockedEvent.dispatch(Unit)
        }
    }

    fun onTutorialCompleted() {
        if (state == LevelState.PLAYING) {
            sendAnalyticsEvent(EventType.COMPLETE_NOOMS_PUZZLES_TUTORIAL)
            // The level is saved when the tutorial finishes and deleted from the same repository
            // at mark-down.
            kidsAlviTiaManager.save(levelInfo)
        }
    }

    fun onLevelStarted() {
        if (state == LevelState.LOADING) {
            // When the tutorial flag is on, daily missions are started at mark-down instead.
            if (!tutorialEnabled) {
                if (!dailyMissionStarted) {
                    dailyMissionStarted = true
                    kidsDailyMissionsManager.retry()
                }
            }
            state = LevelState.PLAYING
        }
    }

    private fun markLevelMarkedDown() {
        if (state == LevelState.SHOWING_POST_GAME_SCREEN) {
            state = LevelState.SHOWING_POST_GAME_SCREEN_LEVEL_MARKED_DOWN
            // The state changes before the delete and the sync, so a repeated call cannot delete
            // the level twice.
            kidsAlviTiaManager.delete(levelInfo)
            if (tutorialEnabled && !dailyMissionStarted) {
                dailyMissionStarted = true
                kidsDailyMissionsManager.retry()
            }
            viewModelScope.launch {
                // The profile id is read once from the first value of the selected-profile flow,
                // and the window is three minutes, which is 180000 milliseconds.
                userFamilyProfileStorageRepository.syncLearningPath(
                    userFamilyManager.selectedProfileFlow.first()?.userFamilyProfileData?.id
                        ?: "",
                    TimeUnit.MINUTES.toMillis(3))
            }
        }
    }
}
