/*
 * Keeps one shared challenge state in step between meeting participants through a zenvotra
 * co-doing session. Local game calls change liveSharingState and push all of it as JSON into the
 * session's global state. Incoming global state reaches onCoDoing, is decoded on the main thread,
 * merged by applyState and published through liveSharingStateLiveData. A session starts by itself
 * on meeting-status changes or when the app returns to the foreground, or on request from
 * loadChallenge, once isReadyToConnect passes. onSessionEnded clears session and globalStateTarget
 * so that a new session can start.
 */
package meet.livesharing

import android.app.Activity
import android.content.Context.MODE_PRIVATE
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import zenvotra.CoDoing
import zenvotra.CoDoingListener
import zenvotra.ZenvotraClient
import zenvotra.ZenvotraClientFactory
import zenvotra.ZenvotraException
import zenvotra.CoactivityListener
import zenvotra.CoactivitySession
import zenvotra.CollaborationStartingState
import zenvotra.GlobalState
import zenvotra.MeetingStatus
import zenvotra.MeetingStatusListener
import com.google.gson.Gson
import app.crashreporting.CrashReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import app.android.isPackageInstalled
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.game.GameSession
import no.ixbevan.renvoria.android.googlemeet.ChallengeMeetLiveSharingState
import no.ixbevan.renvoria.android.onboarding.ui.OnBoardingComposableActivity
import java.util.Optional
import java.util.UUID
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope

class MeetLiveSharingManager(
    private val gson: Gson,
    private val coroutineScope: CoroutineScope
) : MeetLiveSharingHost, CoDoingListener, CoactivityListener {

    // Cloud project number of the add-on (a setting: res/values/settings.xml)
    private val client: ZenvotraClient =
        ZenvotraClientFactory.getInstance(RenvoriaApplication.appContext.getString(R.string.meet_cloud_project_number).toLong())
    /**
     * Stays NO_MEETING until the first status callback, and NO_MEETING maps to NotConnected, so no
     * session starts by itself before that callback.
     */
    private var meetingStatus = MeetingStatus.MeetingState.NO_MEETING
    /**
     * Read from preferences when the object is built; it is the key of this device's player entry
     * in the shared state.
     */
    private val playerId = loadOrCreatePlayerId()
    private val resultState = MutableLiveData<ConnectionState>(ConnectionState.NotConnected())
    /**
     * Every local change and merge acts on this one instance, and the LiveData below holds the
     * same object. Observers are notified only when applyState merges a change, not on local
     * changes.
     */
    private var liveSharingState = ChallengeMeetLiveSharingState()
    private val liveSharingStateLiveData = MutableLiveData<ChallengeMeetLiveSharingState?>(liveSharingState)
    /**
     * Used only by scheduleSync, whose pending pushes are cleared on each incoming state.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var appInForeground = true
    private val meetingStatusListener = MeetingStatusListener { meetStatus -> onMeetingStatusChanged(meetStatus) }
    private var session: CoactivitySession? = null
    private var globalStateTarget: CoDoing? = null
    private var lastChallengeId: String? = null
    /**
     * Set while connectSession waits for its future so that a second connect cannot begin; every
     * exit of connectSession and onSessionEnded reset it.
     */
    private var sessionStarting = false

    /**
     * Adding the lifecycle observer replays events up to the current state, so onStart and
     * tryStartSession can run during construction. All fields they read are set above.
     */
    init {
        observeAppLifecycle()
        client.registerMeetingStatusListener(RenvoriaApplication.appContext.applicationContext, meetingStatusListener, Optional.empty<Any>())
    }

    /**
     * A new challenge starts only when the id differs, so joining the same challenge again keeps
     * its current data; ensurePlayer and the push run in both cases.
     */
    override fun joinChallenge(challengeId: String) {
        if (liveSharingState.challengeId != challengeId) {
            liveSharingState.startChallenge(challengeId, playerId)
        }
        liveSharingState.ensurePlayer(playerId)
        pushGlobalState()
    }

    override fun canStartChallenge(): Boolean {
        val meetLiveSharingState = liveSharingStateLiveData.value
        // True only when a shared state exists, its challenge is not the one last left, this
        // player is in it, and its game state is neither FINISHED_GAME nor NONE. JOINGAME also
        // blocks the owner: at JOINGAME a non-owner may start, but the owner may not.
        return meetLiveSharingState != null && meetLiveSharingState.challengeId != lastChallengeId && meetLiveSharingState.hasPlayer(playerId) &&
            (meetLiveSharingState.gameState != GameSession.GameState.JOINGAME || !isChallengeOwner()) && meetLiveSharingState.gameState != GameSession.GameState.FINISHED_GAME &&
            meetLiveSharingState.gameState != GameSession.GameState.NONE
    }

    override fun isChallengeOwner(): Boolean =
        playerId == liveSharingStateLiveData.value?.challengeOwnerPlayerId

    /**
     * Checks only whether either of two packages is installed on the device; it does not ask the
     * meeting anything.
     */
    override fun isOwnerOnline(): Boolean =
        isPackageInstalled("com.google.android.apps.meetings", RenvoriaApplication.appContext.packageManager) ||
            isPackageInstalled("com.google.android.apps.tachyon", RenvoriaApplication.appContext.packageManager)

    /**
     * Needs both a co-doing target from a connected session and a status that maps to Connected,
     * which only ADDON_SESSION does.
     */
    override fun isSharing(): Boolean =
        globalStateTarget != null && isAddonStatus(meetingStatus)

    override fun getSharingState(): LiveData<ChallengeMeetLiveSharingState?> =
        liveSharingStateLiveData

    override fun leaveChallenge() {
        // canStartChallenge returns false for this id until updateGameState clears it.
        lastChallengeId = liveSharingStateLiveData.value?.challengeId
    }

    /**
     * Only the owner publishes progress. A push happens when the state is one of the allowed ones
     * or the question index moved. Moving to question 3 pushes even with a state that is not
     * allowed, but repeating such a state on the same index does not.
     */
    override fun updateGameState(state: GameSession.GameState, questionIndex: Int) {
        if (liveSharingState.challengeOwnerPlayerId == playerId) {
            if (isStateAllowed(state) || liveSharingState.questionIndex != questionIndex) {
                liveSharingState.gameState = state
                liveSharingState.questionIndex = questionIndex
                // resetSharing runs before the push, so the pushed JSON carries its result.
                if (state == GameSession.GameState.NONE) {
                    liveSharingState.resetSharing()
                }
                pushGlobalState()
            }
        }
        // Cleared for owners and non-owners alike, so a challenge that was left can be started
        // again once game updates resume.
        lastChallengeId = null
    }

    override fun isStateAllowed(gameState: GameSession.GameState?): Boolean =
        gameState == GameSession.GameState.START_GAME_INTRO ||
            gameState == GameSession.GameState.CALCULATE_SCORES ||
            gameState == GameSession.GameState.FINISHED_GAME ||
            gameState == GameSession.GameState.NONE

    override fun updatePlayerScore(nickname: String, score: Int, lastAnsweredQuestionIndex: Int) {
        // Ignored while challengeId is null.
        if (liveSharingState.challengeId != null) {
            liveSharingState.updatePlayer(playerId, nickname, score, lastAnsweredQuestionIndex)
            pushGlobalState()
        }
    }

    override fun removePlayer(nickname: String) {
        if (liveSharingState.challengeId != null) {
            // The entry is removed by playerId; if players is null, only the push happens.
            liveSharingState.players?.remove(playerId)
            pushGlobalState()
        }
    }

    /**
     * Connects only when isReadyToConnect passes. Otherwise an add-on status counts as Connected:
     * with a live session already set, isReadyToConnect is false and ADDON_SESSION returns
     * Connected without reconnecting.
     */
    override suspend fun loadChallenge(): ConnectionState =
        if (isReadyToConnect()) {
            connectSession()
        } else if (isAddonStatus(meetingStatus)) {
            ConnectionState.Connected
        } else {
            ConnectionState.NotConnected("Google Meet not connected.")
        }

    override fun getChallengeId(): String = playerId

    /**
     * A null resultState value reads as false.
     */
    override fun isFinished(): Boolean = resultState.value?.isEstablished == true

    override fun onCollaborationStarted(collaboration: CollaborationStartingState) {
        // Do nothing
    }

    override fun onSessionUpdated(previlage1: List<*>, previlage2: List<*>) {
        // Do nothing
    }

    override fun onCoDoing(state: GlobalState) {
        // Decoding and merging are posted to the main looper, so liveSharingState and the LiveData
        // setter are touched only there. Malformed JSON is logged and dropped.
        Handler(Looper.getMainLooper()).post {
            try {
                val meetLiveSharingState = gson.fromJson(
                    String(state.data, Charsets.UTF_8),
                    ChallengeMeetLiveSharingState::class.java
                )
                applyState(meetLiveSharingState)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    /**
     * Clearing the session, the target and sessionStarting lets isReadyToConnect pass again.
     * postValue works from any thread.
     */
    override fun onSessionEnded(reason: CoactivityListener.SessionEndReason) {
        session?.endSession()
        session = null
        globalStateTarget = null
        sessionStarting = false
        resultState.postValue(ConnectionState.NotConnected(reason.name))
    }

    private fun buildGlobalState(): GlobalState {
        // Each push carries the full state as UTF-8 JSON, the same encoding onCoDoing decodes.
        val json = gson.toJson(liveSharingState)
        return GlobalState.builder()
            .setData(json.toByteArray(Charsets.UTF_8))
            .build()
    }

    private suspend fun connectSession(): ConnectionState =
        try {
            // Set before building the session, so tryStartSession calls made while the future is
            // pending see isReadyToConnect as false.
            sessionStarting = true
            val sessionFuture = client.newSessionBuilder(this@MeetLiveSharingManager)
                .withCoDoing(this@MeetLiveSharingManager)
                .begin(RenvoriaApplication.appContext.applicationContext)

            // Waits for the future on the IO dispatcher. Cancelling the calling coroutine cancels
            // the future through SessionFutureAwaiter.
            val connectedSession = withContext(Dispatchers.IO) {
                SessionFutureAwaiter(sessionFuture).await()
            }
            session = connectedSession
            globalStateTarget = connectedSession.coDoing

            // Short pause before the meeting status is checked
            delay(200)

            // Success needs the status to still map to Connected after the pause. Otherwise the
            // status is mapped, so MEETING gives Connecting, and session and target stay set.
            // resultState is posted only on success.
            if (isAddonStatus(meetingStatus) && globalStateTarget != null) {
                resultState.postValue(ConnectionState.Connected)
                sessionStarting = false
                ConnectionState.Connected
            } else {
                sessionStarting = false
                mapMeetingStatus(meetingStatus)
            }
        } catch (error: Exception) {
            // Any failure clears the session fields and reports NotConnected, with the flag set
            // only when the error code name is ADDON_NOT_INSTALLED.
            session = null
            globalStateTarget = null
            CrashReporter.captureExceptionWithSampleRate(error)
            sessionStarting = false
            val zenvotraException = error as? ZenvotraException
            ConnectionState.NotConnected(error.message, zenvotraException?.errorCode?.name == "ADDON_NOT_INSTALLED").also {
                resultState.postValue(it)
            }
        }

    /**
     * Only ADDON_SESSION counts as connected; MEETING is Connecting and every other status is
     * NotConnected.
     */
    private fun mapMeetingStatus(status: MeetingStatus.MeetingState): ConnectionState = when (status) {
        MeetingStatus.MeetingState.ADDON_SESSION -> ConnectionState.Connected
        MeetingStatus.MeetingState.MEETING -> ConnectionState.Connecting
        else -> ConnectionState.NotConnected()
    }

    /**
     * Does nothing while there is no co-doing target, so changes made before a session connects
     * are sent only by a later push. Errors are reported, not rethrown.
     */
    private fun pushGlobalState() {
        try {
            globalStateTarget?.setGlobalState(buildGlobalState())
        } catch (error: Exception) {
            CrashReporter.captureExceptionWithSampleRate(error)
        }
    }

    /**
     * Uniform from 500 up to 999 ms; the upper bound is exclusive.
     */
    private fun randomDelayMillis(): Long =
        Random.nextLong(500L, 1000L)

    private fun applyState(state: ChallengeMeetLiveSharingState) {
        // Ownership is read before the merge, so this call uses the role held before any owner
        // change the merge brings.
        val ownerUpdate = isChallengeOwner()
        if (liveSharingState.mergeState(state, ownerUpdate)) {
            liveSharingStateLiveData.value = liveSharingState
        }
        scheduleSync(state)
    }

    private fun loadOrCreatePlayerId(): String {
        // A missing or empty stored id yields a new random UUID, which is saved so it survives
        // restarts.
        val prefs = RenvoriaApplication.appContext.getSharedPreferences("live_sharing_prefs", MODE_PRIVATE)
        val saved = prefs.getString("player_id", "") as String
        if (saved.isNotEmpty()) {
            return saved
        }
        val newId = UUID.randomUUID().toString()
        RenvoriaApplication.appContext.getSharedPreferences("live_sharing_prefs", MODE_PRIVATE)
            .edit {
                putString("player_id", newId)
            }
        return newId
    }

    private fun shouldAutoConnect(): Boolean =
        isReadyToConnect() && isAddonStatus(meetingStatus)

    private fun isAddonStatus(status: MeetingStatus.MeetingState): Boolean = mapMeetingStatus(status) == ConnectionState.Connected

    /**
     * Each status change updates resultState and may start a session. Switching to ADDON_SESSION
     * with no session yet connects by itself.
     */
    private fun onMeetingStatusChanged(meetStatus: MeetingStatus) {
        meetingStatus = meetStatus.status
        resultState.value = mapMeetingStatus(meetingStatus)
        tryStartSession()
    }

    private fun observeAppLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                appInForeground = true
                tryStartSession()
            }

            override fun onStop(owner: LifecycleOwner) {
                appInForeground = false
            }
        })
    }

    private fun scheduleSync(state: ChallengeMeetLiveSharingState) {
        // Any pending push is dropped first, so only the latest incoming state can schedule one.
        handler.removeCallbacksAndMessages(null)
        if (hasPlayerStateChanged(liveSharingState, state)) {
            handler.postDelayed({ pushGlobalState() }, randomDelayMillis())
        }
    }

    fun tryStartSession() {
        if (shouldAutoConnect()) {
            coroutineScope.launch {
                connectSession()
            }
        }
    }

    /**
     * All conditions must hold: a listed package is installed, the app is in the foreground, no
     * connect is under way, no session or target exists, and the current activity is non-null and
     * not onboarding.
     */
    private fun isReadyToConnect(): Boolean =
        isOwnerOnline() && appInForeground && !sessionStarting && globalStateTarget == null && session == null && isActivityEligible(RenvoriaApplication.currentActivity)

    private fun isActivityEligible(activity: Activity?): Boolean =
        activity != null && activity !is OnBoardingComposableActivity

    private fun hasPlayerStateChanged(
        oldState: ChallengeMeetLiveSharingState,
        newState: ChallengeMeetLiveSharingState
    ): Boolean {
        // Compares the local state, already merged, with the incoming one for this player. True
        // when the incoming state lost this player, changed a known nickname, or has a lower score
        // or answered index. Local score 40 against incoming 30 returns true and re-pushes 40.
        if (oldState.hasPlayer(playerId) && !newState.hasPlayer(playerId)) {
            return true
        }

        val oldPlayer = oldState.getPlayerData(playerId)
        val newPlayer = newState.getPlayerData(playerId)

        if (oldPlayer?.nickname != null && oldPlayer.nickname != newPlayer?.nickname) {
            return true
        }
        if (oldPlayer?.score != null && newPlayer?.score != null && oldPlayer.score!! > newPlayer.score!!) {
            return true
        }
        if (oldPlayer?.lastAnsweredQuestionIndex != null && newPlayer?.lastAnsweredQuestionIndex != null &&
            oldPlayer.lastAnsweredQuestionIndex!! > newPlayer.lastAnsweredQuestionIndex!!
        ) {
            return true
        }

        // Owner only: also true when the question index differs, or when the game state differs
        // while the local state is an allowed one.
        return isChallengeOwner() &&
            (oldState.questionIndex != newState.questionIndex || (oldState.gameState != newState.gameState && isStateAllowed(oldState.gameState)))
    }

    companion object
}
