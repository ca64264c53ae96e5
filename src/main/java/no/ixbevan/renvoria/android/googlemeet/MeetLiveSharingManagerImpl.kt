/*
 * Bridges the quiz game to a Google Meet live-sharing (co-doing) session so several devices in one
 * meeting can play the same challenge. Meeting status changes and the app coming to the foreground
 * both try to open a session, but only when the meeting is an add-on session and no session exists
 * or is starting. Local actions change the shared challengeState in place and push it as UTF-8
 * JSON global state through gameSink. Incoming states are decoded on the main thread, merged into
 * challengeState, published via LiveData, and broadcast back after a random delay when this device
 * holds newer data. A player id kept in shared preferences identifies this device's player across
 * sessions.
 */
package no.ixbevan.renvoria.android.googlemeet

import analytics.Analytics2
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.random.Random
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import meet.livesharing.updatePlayer
import meet.livesharing.mergeState
import meet.livesharing.resetSharing
import meet.livesharing.startChallenge
import meet.livesharing.addPlayer
import meet.livesharing.ensurePlayer
import logging.Logger
import meet.CoDoingClient
import meet.CoDoingHandler
import meet.CoDoingState
import meet.LiveSharingClient
import meet.LiveSharingClientFactory
import meet.LiveSharingException
import meet.LiveSharingSession
import meet.MeetingStatus
import meet.MeetingStatusListener
import meet.SessionEvent
import meet.SessionHandler
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.game.GameSession as GameFlow
import no.ixbevan.renvoria.android.onboarding.ui.OnBoardingComposableActivity
import utils.PackageUtil
import java.util.Optional
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/**
 * Acts as the manager API, as the co-doing handler that receives shared state, and as the session
 * handler passed to the session builder.
 */
class MeetLiveSharingManagerImpl(
    private val gson: Gson,
    private val coroutineScope: CoroutineScope
) : MeetLiveSharingManager, CoDoingHandler, SessionHandler {

    private val client: LiveSharingClient = LiveSharingClientFactory.getClient(CLOUD_PROJECT_NUMBER)
    /**
     * session and gameSink are set together in startSession and cleared together on disconnect or
     * a failed start; while gameSink is null, pushGlobalState silently does nothing.
     */
    private var session: LiveSharingSession? = null
    private var gameSink: CoDoingClient? = null
    /**
     * Written only by meetingStatusListener; until the first status arrives it stays NO_MEETING,
     * so isAddonSession and isConnected are false.
     */
    private var currentMeetingStatus: MeetingStatus.Status = MeetingStatus.Status.NO_MEETING
    /**
     * Set by captureChallengeId and cleared on every onGameStateChanged; canJoinChallenge refuses
     * a challenge whose id still equals it.
     */
    private var lastChallengeId: String? = null
    /**
     * Set when startSession begins and cleared on each of its exits, so a second start cannot
     * begin while one is pending.
     */
    private var sessionStarting = false
    private val playerId: String = loadOrCreatePlayerId()

    private val meetingStateLiveData = MutableLiveData<MeetLiveSharingStatus>(MeetLiveSharingStatus.NotConnected())
    /**
     * Mutated in place; challengeStateLiveData holds this same object, so its value reflects local
     * edits even when no new value is posted.
     */
    private var challengeState: ChallengeMeetLiveSharingState = ChallengeMeetLiveSharingState()
    private val challengeStateLiveData = MutableLiveData(challengeState)
    /**
     * Main-thread handler used only for delayed broadcasts; scheduleBroadcast clears all of its
     * pending messages.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var isAppInForeground: Boolean = true

    /**
     * Each status change is mirrored to meetingStateLiveData and retries a session start, so
     * joining an add-on session opens live sharing without a call to connect.
     */
    private val meetingStatusListener = MeetingStatusListener { meetingStatus ->
        currentMeetingStatus = meetingStatus.status()
        meetingStateLiveData.value = currentMeetingStatus.toConnectionState()
        startSessionIfReady()
    }

    init {
        observeAppLifecycle()
    }

    /**
     * Property initializers and init blocks run top to bottom, so playerId and
     * meetingStatusListener already exist when the listener is registered here.
     */
    init {
        client.registerMeetingStatusListener(RenvoriaApplication.instance.applicationContext, meetingStatusListener, Optional.empty())
    }

    /**
     * All six conditions must hold; the sessionStarting flag and the two null checks together stop
     * a second session from being opened over an existing or pending one.
     */
    private fun canStartSession() = isMeetInstalled() &&
        isAppInForeground &&
        !sessionStarting &&
        gameSink == null &&
        session == null &&
        isActivitySupported(RenvoriaApplication.appContext)

    override fun isMeetInstalled(): Boolean =
        PackageUtil.isAppInstalled("com.google.android.apps.meetings") || PackageUtil.isAppInstalled("com.google.android.apps.tachyon")

    /**
     * A different id restarts the challenge with this player via startChallenge; the same id only
     * ensures this player is present. Either way the result is pushed.
     */
    override fun setChallengeId(challengeId: String) {
        if (challengeState.challengeId != challengeId) {
            challengeState.startChallenge(challengeId, playerId)
        }
        challengeState.ensurePlayer(playerId)
        pushGlobalState()
    }

    override fun captureChallengeId() {
        lastChallengeId = challengeStateLiveData.value?.challengeId
    }

    /**
     * Ignored until a challenge id is set, so scores from before setChallengeId are never shared.
     */
    override fun updateScore(nickname: String, score: Int, questionIndex: Int) {
        if (challengeState.challengeId != null) {
            challengeState.updatePlayer(playerId, nickname, score, questionIndex)
            pushGlobalState()
        }
    }

    override fun setNickname(nickname: String) {
        if (challengeState.challengeId != null) {
            challengeState.addPlayer(playerId, nickname)
            pushGlobalState()
        }
    }

    /**
     * Only the challenge owner broadcasts game flow. A final stage is always pushed; other stages
     * only when the question index is unset or changed. Example: stored index 3, call with a
     * non-final state and index 3 is not pushed; index 4 is pushed and stored.
     */
    override fun onGameStateChanged(state: GameFlow.GameState, questionIndex: Int) {
        if (challengeState.challengeOwnerPlayerId == playerId && (
                isFinalStage(state) ||
                    (challengeState.questionIndex == null || questionIndex != challengeState.questionIndex)
                )
        ) {
            challengeState.gameState = state
            challengeState.questionIndex = questionIndex
            // NONE means the game ended, so the sharing data is reset before the push.
            if (state == GameFlow.GameState.NONE) {
                challengeState.resetSharing()
            }
            pushGlobalState()
        }
        // Cleared for owners and non-owners alike, so a captured challenge becomes joinable again
        // after any game state change.
        lastChallengeId = null
    }

    override fun isFinalStage(gameState: GameFlow.GameState?): Boolean =
        gameState == GameFlow.GameState.START_GAME_INTRO ||
            gameState == GameFlow.GameState.CALCULATE_SCORES ||
            gameState == GameFlow.GameState.FINISHED_GAME ||
            gameState == GameFlow.GameState.NONE

    override fun isChallengeOwner(): Boolean = playerId == challengeStateLiveData.value?.challengeOwnerPlayerId

    override fun isMeetingActive(): Boolean = meetingStateLiveData.value?.isInMeeting == true

    /**
     * Joinable only when the challenge differs from the captured one, includes this player, is not
     * finished or NONE, and is not in JOINGAME for the owner.
     */
    override fun canJoinChallenge(): Boolean {
        val state = challengeStateLiveData.value ?: return false
        return state.challengeId != lastChallengeId &&
            state.hasPlayer(playerId) &&
            !(state.gameState == GameFlow.GameState.JOINGAME && isChallengeOwner()) &&
            state.gameState != GameFlow.GameState.FINISHED_GAME &&
            state.gameState != GameFlow.GameState.NONE
    }

    override fun getChallengeStateLiveData(): LiveData<ChallengeMeetLiveSharingState> = challengeStateLiveData

    override val isConnected: Boolean
        get() = gameSink != null && isAddonSession(currentMeetingStatus)

    override fun getPlayerId(): String = playerId

    /**
     * Checked in order: a possible new session wins; otherwise an existing add-on status reports
     * InAddonSession even when this manager holds no session.
     */
    override suspend fun connect(): MeetLiveSharingStatus =
        when {
            canStartSession() -> {
                startSession()
            }

            isAddonSession(currentMeetingStatus) -> {
                MeetLiveSharingStatus.InAddonSession
            }

            else -> {
                MeetLiveSharingStatus.NotConnected("Google Meet not connected.")
            }
        }

    /**
     * postValue lets this run from any thread; the session is ended before the references are
     * dropped.
     */
    override fun disconnect(reason: SessionHandler.EndReason) {
        session?.endSession()
        session = null
        gameSink = null
        sessionStarting = false
        meetingStateLiveData.postValue(MeetLiveSharingStatus.NotConnected(reason.name))
    }

    /**
     * Stricter than connect: it also requires the meeting status to be an add-on session, so
     * background triggers never open a session outside one.
     */
    fun startSessionIfReady() {
        if (isReadyToSync()) {
            coroutineScope.launch { startSession() }
        }
    }

    override fun onSessionEvent(event: SessionEvent) {
    }

    override fun onStateReceived(state: CoDoingState) {
        // Decoding and merging run on the main looper because updateState sets LiveData.value,
        // which LiveData only allows on the main thread; bad JSON is logged and dropped.
        Handler(Looper.getMainLooper()).post {
            try {
                updateState(gson.fromJson(state.state().toString(Charsets.UTF_8), ChallengeMeetLiveSharingState::class.java))
            } catch (e: Exception) {
                Logger.d(e)
            }
        }
    }

    override fun onPrivilegesChanged(previlage1: List<*>, previlage2: List<*>) {
    }

    private fun randomBroadcastDelay(): Long = Random.nextLong(MIN_DELAY_MS, MAX_DELAY_MS)

    private fun isActivitySupported(activity: Activity?): Boolean = activity != null && activity !is OnBoardingComposableActivity

    private fun updateState(newState: ChallengeMeetLiveSharingState) {
        // The merge result only decides whether observers are notified; the broadcast check below
        // runs for every incoming state.
        if (challengeState.mergeState(newState, isChallengeOwner())) {
            challengeStateLiveData.value = challengeState
        }
        scheduleBroadcast(newState)
    }

    private fun loadOrCreatePlayerId(): String {
        val prefs = RenvoriaApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing or empty stored value falls through to creating a new random UUID, which is
        // saved for later launches.
        val existing = prefs.getString(KEY_PLAYER_ID, "") as String
        return if (existing.isNotEmpty()) {
            existing
        } else {
            val newId = UUID.randomUUID().toString()
            val prefs = RenvoriaApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.edit { putString(KEY_PLAYER_ID, newId) }
            newId
        }
    }

    private fun observeAppLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                // Coming to the foreground retries a session start; going to the background only
                // clears the flag and leaves any open session running.
                override fun onStart(owner: LifecycleOwner) {
                    isAppInForeground = true
                    startSessionIfReady()
                }
                override fun onStop(owner: LifecycleOwner) {
                    isAppInForeground = false
                }
            }
        )
    }

    private fun scheduleBroadcast(newState: ChallengeMeetLiveSharingState) {
        // Cancelling pending broadcasts first means a burst of incoming states leads to at most
        // one push, timed from the last one.
        handler.removeCallbacksAndMessages(null)
        if (hasSignificantChange(challengeState, newState)) {
            handler.postDelayed({ pushGlobalState() }, randomBroadcastDelay())
        }
    }

    /**
     * Whether the local state holds data for this player that the incoming state lacks or has older,
     * or, for the challenge owner, whether the question or a final game stage changed.
     */
    private fun hasSignificantChange(
        current: ChallengeMeetLiveSharingState,
        incoming: ChallengeMeetLiveSharingState
    ): Boolean {
        if (current.hasPlayer(playerId) && !incoming.hasPlayer(playerId)) {
            return true
        }
        val currentPlayer = current.getPlayerData(playerId)
        val incomingPlayer = incoming.getPlayerData(playerId)
        val nickname = currentPlayer?.nickname
        if (nickname != null && nickname != incomingPlayer?.nickname) {
            return true
        }
        val score = currentPlayer?.score
        val incomingScore = incomingPlayer?.score
        // Scores are compared only when both sides have one. Example: local 7, incoming 5 is
        // significant; local 5, incoming 7 is not.
        if (score != null && incomingScore != null && score.toInt() > incomingScore.toInt()) {
            return true
        }
        val lastAnswered = currentPlayer?.lastAnsweredQuestionIndex
        val incomingLastAnswered = incomingPlayer?.lastAnsweredQuestionIndex
        if (lastAnswered != null && incomingLastAnswered != null && lastAnswered.toInt() > incomingLastAnswered.toInt()) {
            return true
        }
        // Game flow differences count only on the owner's device, matching onGameStateChanged
        // where only the owner pushes game state.
        return isChallengeOwner() && (
            current.questionIndex != incoming.questionIndex ||
                (current.gameState != incoming.gameState && isFinalStage(current.gameState))
            )
    }

    private suspend fun startSession(): MeetLiveSharingStatus = try {
        sessionStarting = true
        val future = client.newSessionBuilder(this).withCoDoing(this).begin(RenvoriaApplication.instance.applicationContext)
        // The begin future is awaited on the IO dispatcher; the session's co-doing handle then
        // becomes the push target.
        this.session = withContext(Dispatchers.IO) { future.await() }
        gameSink = session?.coDoing
        delay(200)
        // Reads the meeting status after the 200 ms pause instead of waiting for a specific event.
        awaitStateOrError()
    } catch (e: Exception) {
        // An add-on that is not installed is recognised by the error type's name and passed on so
        // callers can tell it apart from other failures.
        val isAddonNotInstalled = e is LiveSharingException && e.errorType().name == "ADDON_NOT_INSTALLED"
        session = null
        gameSink = null
        Analytics2.reportException(e)
        sessionStarting = false
        val result = MeetLiveSharingStatus.NotConnected(e.message, isAddonNotInstalled)
        meetingStateLiveData.postValue(result)
        result
    }

    /**
     * Reports InAddonSession only when the status is an add-on session and the co-doing handle was
     * obtained; otherwise the raw meeting status is mapped. Both paths clear sessionStarting.
     */
    private fun awaitStateOrError(): MeetLiveSharingStatus =
        if (isAddonSession(currentMeetingStatus) && gameSink != null) {
            meetingStateLiveData.postValue(MeetLiveSharingStatus.InAddonSession)
            sessionStarting = false
            MeetLiveSharingStatus.InAddonSession
        } else {
            sessionStarting = false
            currentMeetingStatus.toConnectionState()
        }

    /**
     * Already-finished futures resume at once, unwrapping ExecutionException to its cause; pending
     * ones resume from a listener, and cancelling the coroutine cancels the future without
     * interrupting it.
     */
    private suspend fun <T : Any> ListenableFuture<T>.await(): T = suspendCancellableCoroutine { cont ->
        if (isDone) {
            try {
                cont.resume(get())
            } catch (e: ExecutionException) {
                cont.resumeWithException(e.cause ?: e)
            }
        } else {
            val callback = object : Runnable {
                override fun run() {
                    try {
                        cont.resume(get())
                    } catch (t: Throwable) {
                        val cause = t.cause ?: t
                        // A cancelled future cancels the coroutine instead of resuming it with an
                        // error.
                        if (t is CancellationException) {
                            cont.cancel(cause)
                        } else {
                            cont.resumeWithException(cause)
                        }
                    }
                }
            }

            // Runs the listener directly on the thread that completes the future
            addListener(callback, Executor { command -> command.run() })

            cont.invokeOnCancellation { cancel(false) }
        }
    }

    /**
     * Any status other than MEETING or ADDON_SESSION maps to a plain NotConnected.
     */
    private fun MeetingStatus.Status.toConnectionState(): MeetLiveSharingStatus =
        when (this) {
            MeetingStatus.Status.MEETING -> MeetLiveSharingStatus.InMeeting
            MeetingStatus.Status.ADDON_SESSION -> MeetLiveSharingStatus.InAddonSession
            else -> MeetLiveSharingStatus.NotConnected()
        }

    private fun isAddonSession(status: MeetingStatus.Status): Boolean =
        status.toConnectionState() == MeetLiveSharingStatus.InAddonSession

    /**
     * Serializes the whole challengeState, the counterpart of the JSON decoding in
     * onStateReceived.
     */
    private fun buildGlobalState(): CoDoingState {
        val builder = CoDoingState.builder()
        val stateJson = gson.toJson(challengeState)
        return builder.setState(stateJson.toByteArray(Charsets.UTF_8)).build()
    }

    private fun pushGlobalState() {
        try {
            // Push failures are reported to analytics and swallowed, so game actions continue even
            // if sharing fails.
            gameSink?.setGlobalState(buildGlobalState())
        } catch (e: Exception) {
            Analytics2.reportException(e)
        }
    }

    private fun isReadyToSync() = canStartSession() && isAddonSession(currentMeetingStatus)

    companion object {
        // Google Cloud project number of the Meet add-on
        private const val CLOUD_PROJECT_NUMBER = 0L
        // Random.nextLong excludes the upper bound, so broadcast delays fall between 500 and 999
        // ms, spreading out pushes from devices that react to the same state.
        private const val MIN_DELAY_MS = 500L
        private const val MAX_DELAY_MS = 1000L
        private const val PREFS_NAME = "live_sharing_prefs"
        private const val KEY_PLAYER_ID = "player_id"
    }
}
