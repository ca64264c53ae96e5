/*
 * Coordinates challenges between the server, the local game store and the screens. It lists the
 * user's challenges and imports new ones; opens challenges from ids, PINs, links and Meet live
 * sharing; joins players; and submits answers and completions. Most flows are chains of Retrofit
 * and repository callbacks. Opening runs through openChallenge, fetchChallenge or
 * fetchChallengeByPin, checkOrgAccess, openChallengeDocument, joinOrStartChallenge,
 * showChallengeEntry, saveAndStartChallenge, prepareChallengeGame and finally
 * createGameForChallenge. In-memory id lists and the isFetchingChallenges flag block duplicate
 * requests while one is in flight, and only callbacks clear them. The "Challenges" preferences
 * file holds the feature flag values and the ids of challenges still to be re-joined.
 */
package app.challenge

import javax.inject.Singleton
import javax.inject.Inject
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import auth.AccountAuthenticator
import com.renvoria.kids.R
import app.workspace.CourseInstanceRepository
import dialogs.MessageDialogPresenter
import app.syvavel.SyvaVelRepository
import challenge.ChallengeUpdatedEvent
import challenge.DidAddChallengeEvent
import game.state.AnswerSubmittedEvent
import app.android.isNotNullOrEmpty
import app.flashcards.FlashcardGameRepository
import app.group.access.GroupType
import app.playerid.join.ChallengeJoinController
import java.util.Calendar
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import game.launch.FeedSection
import game.launch.GameLauncher
import app.action.SectionUpdate
import links.ChallengeLinks
import meet.livesharing.MeetLiveSharingHost
import app.crashreporting.CrashReporter
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.AccountOrgAccessEvaluator
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.events.DidLoginEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssets
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.controller.ControllerActivity
import no.ixbevan.renvoria.android.controller.joingame.ui.JoinGameActivity
import no.ixbevan.renvoria.android.data.ValueCallback2
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.entities.Answer
import no.ixbevan.renvoria.android.data.entities.FlashcardAnswer
import no.ixbevan.renvoria.android.data.entities.FlashcardGame
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.data.entities.PlayerAdapter
import no.ixbevan.renvoria.android.data.entities.RenvoriaGameAdapter
import no.ixbevan.renvoria.android.game.GameSession
import no.ixbevan.renvoria.android.googlemeet.ChallengeMeetLiveSharingState
import no.ixbevan.renvoria.android.kids.feature.game.view.QuizGamesGameActivity
import no.ixbevan.renvoria.android.onboarding.ui.OnBoardingComposableActivity
import no.ixbevan.renvoria.android.profile.chooser.view.ProfileChooserActivity
import no.ixbevan.renvoria.android.restapi.models.ChallengeAnswerSubmissionModel
import no.ixbevan.renvoria.android.restapi.models.ChallengeAnswersPayloadModel
import no.ixbevan.renvoria.android.restapi.models.ChallengeAnswersSubmissionPayloadModel
import no.ixbevan.renvoria.android.restapi.models.ChallengeGameModel
import no.ixbevan.renvoria.android.restapi.models.ChallengeModel
import no.ixbevan.renvoria.android.restapi.models.ChallengeOptionsModel
import no.ixbevan.renvoria.android.restapi.models.ChallengePayloadListModel
import no.ixbevan.renvoria.android.restapi.models.ChallengePayloadModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONException
import app.playerid.PlayerIdRepository
import app.alarm.ChallengeNotifier
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.network2.GameAccessCheck
import app.network2.RenvoriaApi
import app.api.executeTask
import app.api.toApiRequest

/**
 * Singleton scope means there is one set of in-flight guards and one EventBus registration for the
 * whole app process.
 */
@Singleton
class ChallengeManager @Inject constructor(
    private val renvoriaService: RenvoriaApi,
    private val gameState: GameSession,
    private val renvoriaCollection: RenvoriaCollection,
    private val renvoriaGameLauncher: GameLauncher,
    private val accountManager: AccountManager,
    private val authenticationManager: AccountAuthenticator,
    private val accountOrgAccessEvaluator: AccountOrgAccessEvaluator,
    private val playerIdRepository: PlayerIdRepository,
    private val playerIdManager: ChallengeJoinController,
    private val subscriptionRepository: SubscriptionRepository,
    private val flashcardCollection: FlashcardGameRepository,
    private val analytics: Analytics,
    private val syvaVelRepository: SyvaVelRepository,
    private val meetLiveSharingManager: MeetLiveSharingHost,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val selectedReactionSetRepository: ReactionAssets
) {

    /**
     * Answers with a submission in flight. submitAnswer refuses an answer already in this list,
     * matched by identity or by the same non-zero id. Every network callback removes the answer
     * again, on success or on failure.
     */
    private val pendingAnswers: MutableList<Answer> = ArrayList()
    /**
     * Challenge ids whose owner syncChallengePlayer is re-joining. An id stays here until the join
     * callback fires, so a second sync for the same id in the meantime returns at once.
     */
    private val challenges: MutableSet<String> = LinkedHashSet()
    /**
     * Challenge ids with a getChallengeAnswers request in flight. fetchChallengeAnswers ignores a
     * repeat call for such an id until the response or the failure removes it.
     */
    private val answerRequestIds: MutableList<String> = ArrayList()
    private val requests: MutableList<String> = ArrayList()
    /**
     * Ids, null included, with a getChallenge request from fetchChallenge in flight. A second
     * fetch for the same id returns silently and invokes none of its callbacks.
     */
    private val challengeRequestIds: MutableList<String?> = ArrayList()
    /**
     * True while fetchChallenges waits for the user's challenge list. While it is set,
     * refreshChallenges returns false instead of starting another fetch.
     */
    private var isFetchingChallenges: Boolean = false
    /**
     * True while importChallenges is stepping through its list, and false once it passes the end.
     * Other classes can read it, but only this class sets it.
     */
    var isProcessingChallenges: Boolean = false
        private set
    /**
     * The live sharing challenge id handled most recently. Repeated states for the same id
     * therefore load it only once. scheduleReset clears it one second after a launch or fetch.
     */
    private var lastLiveSharingChallengeId: String? = null
    /**
     * The "joining" dialog shown while a live sharing challenge is fetched. At most one is
     * tracked, because showJoiningDialog first closes any earlier one.
     */
    private var joiningDialog: RenvoriaDialog? = null

    init {
        // Registration lets the @Subscribe methods below receive login and answer events posted on
        // the default bus.
        EventBus.getDefault().register(this)

        // Live sharing state is observed only when kids mode is off. Null states are dropped, and
        // every other state goes to handleLiveSharingState.
        if (!KidsAppConfig.kidsModeEnabled) {
            meetLiveSharingManager.getSharingState().observeForever { state -> if (state != null) handleLiveSharingState(state) }
        }

        // Each time the renvoria collection finishes loading, the user's challenge list is fetched
        // again.
        renvoriaCollection.addOnLoadedListener { refreshChallenges() }
    }

    /**
     * Compares the device clock in milliseconds with endTime. A challenge whose endTime equals the
     * current time already counts as expired.
     */
    private fun isExpired(challenge: ChallengeModel): Boolean {
        return Calendar.getInstance().timeInMillis >= challenge.endTime
    }

    /**
     * True only when the challenge has game options with participant ids turned on and a non-empty
     * host organisation. showJoinDialog and showChallengeEntry use it to choose the participant id
     * path.
     */
    private fun isDocumentValid(challenge: ChallengeModel): Boolean {
        val gameOptions = challenge.gameOptions
        return gameOptions != null && gameOptions.isParticipantId() &&
                challenge.hostOrganisationId.isNotNullOrEmpty()
    }

    /**
     * apply() updates the in-memory preferences immediately, so getPreference sees the new value
     * at once, while the disk write happens in the background.
     */
    private fun savePreference(key: String, value: Boolean) {
        challengePreferences().edit().apply {
            putBoolean(key, value)
            apply()
        }
    }

    /**
     * Private file shared by the feature flag values, the ChallengesToJoin JSON list and the first
     * launch PIN written by the companion object.
     */
    private fun challengePreferences(): SharedPreferences {
        return RenvoriaApplication.getAppContext()
            .getSharedPreferences("Challenges", Context.MODE_PRIVATE)
    }

    /**
     * True only when some activity is in front and it is not onboarding, the profile chooser or a
     * running quiz game. Live sharing states that arrive during those screens, or with no current
     * activity, are ignored.
     */
    private fun isEventOutside(): Boolean {
        val activity = RenvoriaApplication.getCurrentActivity()
        return activity != null && activity !is OnBoardingComposableActivity &&
                activity !is ProfileChooserActivity && activity !is QuizGamesGameActivity
    }

    /**
     * Does nothing when no dialog is open. Clearing the field means a later dismiss cannot close a
     * dialog twice.
     */
    private fun dismissJoiningDialog() {
        joiningDialog?.close()
        joiningDialog = null
    }

    /**
     * A 4xx status other than 401 and 408 counts as a client error. For example, 400 and 404 give
     * true, while 401, 408, 500 and the 0 used for network failures give false. Callers treat true
     * as final and stop resending, so 401 and 408 stay pending for another attempt.
     */
    private fun isClientError(statusCode: Int): Boolean {
        return statusCode != 401 && statusCode != 408 && statusCode in 400..499
    }

    /**
     * The current activity is used as the toast context. When there is none, nothing is shown.
     */
    private fun showExpiredToast() {
        val context = RenvoriaApplication.getCurrentActivity() ?: return
        Toast.makeText(context, context.getString(R.string.renvoria_assignment_expired), Toast.LENGTH_LONG).show()
    }

    /**
     * Returns without showing anything when no activity is in front. Otherwise it replaces any
     * open joining dialog, so only one is ever tracked.
     */
    private fun showJoiningDialog() {
        val activity = RenvoriaApplication.getCurrentActivity() ?: return
        dismissJoiningDialog()
        joiningDialog = RenvoriaDialog(activity).apply {
            showWithPresenter(
                MessageDialogPresenter(
                    this,
                    RenvoriaDialog.DialogType.JOINING_LIVE_SHARING_CHALLENGE,
                    activity.getString(R.string.live_sharing_joining_game)
                )
            )
        }
    }

    /**
     * launchGame passes this as the completion of openDocumentFlow. It finishes the front activity
     * only when that activity is the controller or the join game screen.
     */
    private fun closeGameActivities() {
        val activity = RenvoriaApplication.getCurrentActivity()
        if (activity is ControllerActivity) {
            activity.finish()
        }
        if (activity is JoinGameActivity) {
            activity.finish()
        }
    }

    /**
     * Returns false only when a fetch is already running. A true result means authentication was
     * started, not that challenges were fetched, because fetchChallenges runs only after a
     * successful authentication.
     */
    fun refreshChallenges(): Boolean {
        if (isFetchingChallenges) return false
        authenticationManager.authenticate { isAuthenticated, _ ->
            if (isAuthenticated) {
                fetchChallenges()
            }
        }
        return true
    }

    /**
     * A login can change the account whose challenges are listed, so the list is fetched again for
     * the new account.
     */
    @Subscribe
    fun didLogin(event: DidLoginEvent) {
        refreshChallenges()
    }

    /**
     * Only answers that have an owner and are marked isChanged are sent. Once the server accepts
     * or rejects the answer as a client error, updatePlayerAnswer records it. Completion for group
     * accessible games is sent on its own path, whatever happens to the answer submit.
     */
    @Subscribe
    fun didCreateAnswerEvent(event: AnswerSubmittedEvent) {
        val answer = event.answer ?: return
        val player = event.owner ?: return
        if (!answer.isChanged) return
        val game = event.game
        val document = game.renvoria
        submitAnswer(game, document, answer, player) {
            updatePlayerAnswer(game, answer, player)
        }
        if (game.isGroupAccessible && game.isFinishedOrAnswered) {
            submitGameCompletion(game)
        }
    }

    /**
     * Runs after a submit ends as success or client error, or when the game had already expired.
     * Clearing isChanged and saving the answer keeps syncPendingAnswers from sending it again. For
     * an expired game, gameState handles the expiry instead of the player storing the answer.
     */
    private fun updatePlayerAnswer(game: RenvoriaGame?, answer: Answer, player: Player) {
        answer.isChanged = false
        RenvoriaGameRepository.saveAnswerAsync(answer)

        if (game != null && game.isExpired) {
            gameState.checkGameExpired(game)
        } else {
            player.putAnswer(answer)
        }
    }

    /**
     * Reports this user as finished in the group challenge. The local flag is set on success and
     * on client errors. syncPendingAnswers therefore retries only games whose last attempt failed
     * on the network or with 401, 408 or a 5xx status.
     */
    private fun submitGameCompletion(game: RenvoriaGame) {
        renvoriaService.markChallengeFinished(game.groupId, game.challengeId, accountManager.uuidOrStubUuid)
            .toApiRequest()
            .withAuthentication(authenticationManager)
            .onSuccess { markCompletionSubmitted(game) }
            .onError { (code) ->
                // Client errors will not succeed on retry, so stop resubmitting
                if (isClientError(code)) {
                    markCompletionSubmitted(game)
                }
            }
            .execute()
    }

    /**
     * Writes only when the value differs from what getPreference returns. Setting a flag to its
     * default on a fresh install therefore stores nothing and leaves the key absent.
     */
    fun setPreference(option: FeatureFlag, value: Boolean) {
        if (value != getPreference(option)) {
            savePreference(option.key, value)
        }
    }

    /**
     * A missing key falls back to the flag's own default value.
     */
    fun getPreference(option: FeatureFlag): Boolean {
        return challengePreferences().getBoolean(option.key, option.defaultValue)
    }

    /**
     * After one second on the main thread, forgets the last live sharing challenge id and closes
     * the joining dialog. A later state for the same challenge can then load it again.
     */
    private fun scheduleReset() {
        Handler(Looper.getMainLooper()).postDelayed({
            lastLiveSharingChallengeId = null
            dismissJoiningDialog()
        }, 1000L)
    }

    /**
     * Entry point for turning a challenge and its document into a local game. When the challenge
     * has a course instance id, the course is looked up first and its nickname is passed on, or
     * null when no course is found. Without a course instance id the nickname is null.
     */
    fun prepareChallengeGame(
        challenge: ChallengeModel?,
        document: Renvoria?,
        isAccepted: Boolean = false,
        launchGame: Boolean = false,
        game: RenvoriaGame? = null,
        isRestored: Boolean = false,
        position: String? = null,
        callback: (() -> Unit)? = null
    ) {
        if ((challenge?.courseInstanceId).isNotNullOrEmpty()) {
            CourseInstanceRepository.getCourseById(challenge?.courseInstanceId) { instance ->
                createGameForChallenge(
                    challenge, document, isAccepted, launchGame, game, isRestored, position,
                    instance?.nickname, callback
                )
            }
        } else {
            createGameForChallenge(challenge, document, isAccepted, launchGame, game, isRestored, position, null, callback)
        }
    }

    /**
     * isAccepted picks the game source: CHALLENGE when accepted, CHALLENGE_INVITATION otherwise.
     * After the repository creates or updates the game, onGameCreated runs the follow-up steps. It
     * runs right away for an accepted challenge without ghost mode. In every other case it runs
     * only after the existing answers have been fetched and merged.
     */
    private fun createGameForChallenge(
        challenge: ChallengeModel?,
        document: Renvoria?,
        isAccepted: Boolean,
        launchGame: Boolean,
        game: RenvoriaGame?,
        isRestored: Boolean,
        position: String?,
        nickname: String?,
        callback: (() -> Unit)?
    ) {
        val origin = if (isAccepted) RenvoriaGame.GameSource.CHALLENGE else RenvoriaGame.GameSource.CHALLENGE_INVITATION
        // Any pending participant id stored for this challenge, for example from a link's puid
        // parameter, goes into the new game. With no challenge the lookup uses an empty id.
        val playerId = playerIdRepository.getPendingParticipantUserId(challenge?.challengeId ?: "")
        RenvoriaGameRepository.startChallengeGame(challenge, document, game, origin, playerId, nickname) { createdGame ->
            val challengeGame = createdGame as RenvoriaGame
            // Steps in order: announce an accepted challenge; schedule a reminder only if the end
            // time is still in the future; launch when asked and a document exists; re-join the
            // player of an existing game; and last, run the caller's callback.
            val onGameCreated: () -> Unit = {
                if (origin == RenvoriaGame.GameSource.CHALLENGE) {
                    EventBus.getDefault().post(DidAddChallengeEvent(challengeGame))
                }
                if (challenge != null && challenge.endTime > System.currentTimeMillis()) {
                    ChallengeNotifier.scheduleNotification(challengeGame)
                }
                if (launchGame && document != null) {
                    launchGame(challengeGame, document)
                }
                if (game != null) {
                    addChallengeToJoin(challengeGame.challengeId)
                    syncChallengePlayer(challengeGame)
                }
                callback?.invoke()
            }
            // Accepted challenges with no game options, or whose ghostMode is not true, skip the
            // answer fetch, and so does an accepted call without a challenge.
            if (isAccepted) {
                if (challenge == null) {
                    onGameCreated()
                    return@startChallengeGame
                }
                val gameOptions = challenge.gameOptions
                if (gameOptions == null || gameOptions.ghostMode != true) {
                    onGameCreated()
                    return@startChallengeGame
                }
            }
            // A modifiedTime of 0 requests all answers. onGameCreated then runs from
            // fetchChallengeAnswers after a successful merge, a body-less success or a network
            // failure. If the response status is unsuccessful, it does not run.
            fetchChallengeAnswers(challenge!!.challengeId, challengeGame, 0L, onGameCreated)
        }
    }

    /**
     * The document is saved before the game is prepared, so the game is created against a stored
     * document.
     */
    private fun saveAndStartChallenge(
        challenge: ChallengeModel,
        document: Renvoria,
        isAccepted: Boolean,
        launchGame: Boolean,
        position: String,
        callback: (() -> Unit)?
    ) {
        RenvoriaGameRepository.saveRenvoriaAsync(document) {
            prepareChallengeGame(challenge, document, isAccepted, launchGame, position = position, callback = callback)
        }
    }

    /**
     * Saves the given document model first and then, through onRenvoriaLoaded, the model that is
     * either freshly fetched or the same one again. Each branch ends by invoking the callback or
     * handing it to prepareChallengeGame. importChallenges depends on this to move on to the next
     * payload.
     */
    private fun createDocumentForChallenge(
        payload: ChallengePayloadModel,
        documentModel: RenvoriaDocumentModel,
        fetchChallenge: Boolean,
        callback: (() -> Unit)?
    ) {
        RenvoriaGameRepository.saveDocumentAndNotify(documentModel, RenvoriaGame.GameSource.CHALLENGE) { savedDocument ->
            val document = savedDocument as Renvoria?
            if (document == null) {
                callback?.invoke()
                return@saveDocumentAndNotify
            }
            // Builds the final document from either a freshly fetched challenge renvoria or the
            // given model. The challenge game is only prepared when that document has at least one
            // question. If not, the callback fires without a game being prepared, so the import
            // chain in importChallenges moves on.
            val onRenvoriaLoaded = ResultCallback<RenvoriaDocumentModel> { model, _ ->
                if (model == null) {
                    callback?.invoke()
                    return@ResultCallback
                }
                RenvoriaGameRepository.saveDocumentAndNotify(model, RenvoriaGame.GameSource.CHALLENGE) { savedDocument ->
                    val challengeDocument = savedDocument as Renvoria?
                    if (challengeDocument != null && !challengeDocument.questions.isNullOrEmpty()) {
                        // The payload's finished user ids and creation timestamp are copied onto
                        // the challenge model that prepareChallengeGame receives.
                        payload.challenge.finishedUserIds = payload.finishedUserIds
                        payload.challenge.createdTimestamp = payload.createdTimestamp
                        // Imported challenges count as accepted, so the game gets source CHALLENGE
                        // and DidAddChallengeEvent is posted once it is created.
                        prepareChallengeGame(
                            payload.challenge, challengeDocument, isAccepted = true, isRestored = true,
                            callback = callback
                        )
                    } else {
                        callback?.invoke()
                    }
                }
            }
            val challengeId = payload.challenge.challengeId
            if (fetchChallenge && challengeId != null) {
                fetchChallengeRenvoria(challengeId, onRenvoriaLoaded)
            } else {
                // Without a refetch the given model takes the same path. onRenvoriaLoaded does not
                // read the code argument 0.
                onRenvoriaLoaded.onResult(documentModel, 0)
            }
        }
    }

    /**
     * Used when the payload carries no document at all. A missing quizId becomes an empty id, and
     * a failed fetch still fires the callback so an import chain keeps going.
     */
    private fun fetchRenvoriaForChallenge(payload: ChallengePayloadModel, callback: (() -> Unit)?) {
        renvoriaCollection.fetchRenvoria(payload.challenge.quizId ?: "") { model, _ ->
            if (model != null) createDocumentForChallenge(payload, model, false, callback) else callback?.invoke()
        }
    }

    /**
     * The payload's own renvoriaDocument wins over the one inside its challenge. With neither, the
     * document is fetched by quiz id. When fetchChallenge is true and a challenge id exists, the
     * challenge's document is fetched again from the server before the game is made.
     */
    private fun importChallenge(payload: ChallengePayloadModel, fetchChallenge: Boolean = true, callback: (() -> Unit)? = null) {
        val documentModel = payload.renvoriaDocument ?: payload.challenge.renvoria
        if (documentModel == null) {
            fetchRenvoriaForChallenge(payload, callback)
        } else {
            createDocumentForChallenge(payload, documentModel, fetchChallenge, callback)
        }
    }

    /**
     * Imports one payload at a time: each import's callback recurses with index + 1, so the next
     * import starts only after the previous one finished. Example with three payloads: indexes 0,
     * 1 and 2 import in turn, then index 3 clears isProcessingChallenges and calls callback. A
     * null or empty list calls callback straight away.
     */
    fun importChallenges(list: List<ChallengePayloadModel>?, index: Int, callback: () -> Unit) {
        if (list != null && index < list.size) {
            isProcessingChallenges = true
            // Passing false uses the document inside the payload without fetching the challenge
            // again.
            importChallenge(list[index], false) { importChallenges(list, index + 1, callback) }
        } else {
            isProcessingChallenges = false
            callback()
        }
    }

    /**
     * Hands back only the challenge's renvoria and the HTTP status. A network failure reports null
     * with code 0. The request is sent after authentication, whatever the authentication result.
     */
    private fun fetchChallengeRenvoria(challengeId: String, callback: ResultCallback<RenvoriaDocumentModel>) {
        authenticationManager.authenticate { _, _ ->
            renvoriaService.getChallenge(challengeId, true).enqueue(object : Callback<ChallengeModel> {
                override fun onResponse(call: Call<ChallengeModel>, response: Response<ChallengeModel>) {
                    callback.onResult(response.body()?.renvoria, response.code())
                }

                override fun onFailure(call: Call<ChallengeModel>, t: Throwable) {
                    callback.onResult(null, 0)
                }
            })
        }
    }

    /**
     * Fetches the document again by uuid after authentication and stores it through
     * saveRenvoriaDocument. A network failure is reported as null with code 0.
     */
    fun fetchRenvoriaDocument(renvoriaDocument: Renvoria, callback: ResultCallback<Renvoria>?) {
        authenticationManager.authenticate { _, _ ->
            renvoriaService.getRenvoriaDocument(renvoriaDocument.uuid).enqueue(object : Callback<RenvoriaDocumentModel> {
                override fun onResponse(call: Call<RenvoriaDocumentModel>, response: Response<RenvoriaDocumentModel>) {
                    saveRenvoriaDocument(response.body(), response.code(), callback)
                }

                override fun onFailure(call: Call<RenvoriaDocumentModel>, t: Throwable) {
                    saveRenvoriaDocument(null, 0, callback)
                }
            })
        }
    }

    /**
     * A null model, from an empty body or a failure, goes to the callback with its code and
     * nothing is saved. Otherwise the callback receives the saved entity with the same code.
     */
    fun saveRenvoriaDocument(model: RenvoriaDocumentModel?, code: Int, callback: ResultCallback<Renvoria>?) {
        if (model == null) {
            callback?.onResult(null, code)
        } else {
            RenvoriaGameRepository.saveDocumentAndNotify(model, RenvoriaGame.GameSource.CHALLENGE) { document ->
                callback?.onResult(document as Renvoria?, code)
            }
        }
    }

    /**
     * Maps a flashcard result to an answer choice: the index of the first option whose correctness
     * equals isCorrect. Example: "got it" on question 3 picks the first correct option of playable
     * question 3. A missing document, question or option gives 0.
     */
    private fun getChoiceIndex(flashcardGame: FlashcardGame, questionIndex: Int, isCorrect: Boolean): Int {
        val renvoriaDocument = flashcardGame.renvoriaDocument ?: return 0
        val question = renvoriaDocument.playableQuestions.firstOrNull { it.index == questionIndex } ?: return 0
        val choice = question.getAnswerOptions().firstOrNull { it.isCorrect == isCorrect }
        return choice?.index ?: 0
    }

    private fun getGameType(game: RenvoriaGame?): String {
        return if (game == null) {
            "New"
        } else if (game.isChallenge) {
            "Challenge"
        } else if (game.isMultiplayer) {
            "Live"
        } else {
            "Single Player"
        }
    }

    /**
     * Sets the flag that syncPendingAnswers checks, so this completion is not sent again.
     */
    private fun markCompletionSubmitted(game: RenvoriaGame) {
        game.setStudyGroupFinishedNotificationSubmitted(true)
        RenvoriaGameRepository.saveGameAsync(game, null)
    }

    /**
     * Reads the stored JSON array of ids into an ordered set without duplicates. A missing key
     * reads as an empty array, and malformed JSON gives an empty set.
     */
    private fun getChallengesToJoin(): LinkedHashSet<String> {
        return try {
            val array = JSONArray(challengePreferences().getString("ChallengesToJoin", "[]"))
            val challengeIds = LinkedHashSet<String>(array.length())
            for (i in 0 until array.length()) {
                challengeIds.add(array.get(i) as String)
            }
            challengeIds
        } catch (e: JSONException) {
            LinkedHashSet()
        }
    }

    /**
     * Reads, changes and writes back the whole array each time. Null or blank ids are ignored.
     * Adding an id already present, or removing one that is absent, writes the list back
     * unchanged.
     */
    private fun updateChallengesToJoin(challengeId: String?, add: Boolean) {
        if (!challengeId.isNullOrBlank()) {
            val challengeIds = getChallengesToJoin()
            val editor = challengePreferences().edit()
            if (add) {
                challengeIds.add(challengeId)
            } else {
                challengeIds.remove(challengeId)
            }
            editor.putString("ChallengesToJoin", JSONArray(challengeIds).toString())
            editor.apply()
        }
    }

    private fun addChallengeToJoin(challengeId: String?) {
        updateChallengesToJoin(challengeId, true)
    }

    private fun removeChallengeToJoin(challengeId: String?) {
        updateChallengesToJoin(challengeId, false)
    }

    /**
     * Ignores states without a challenge, and states that arrive while an excluded screen or no
     * activity is in front. If the state has no player for the host's challenge id (an empty id
     * when there is none), the challenge loads right away. If it has one and the host can start a
     * challenge, the user is asked to rejoin first. Otherwise nothing happens.
     */
    fun handleLiveSharingState(state: ChallengeMeetLiveSharingState) {
        if (!state.hasChallenge() || !isEventOutside()) return

        if (!state.hasPlayer(meetLiveSharingManager.getChallengeId() ?: "")) {
            loadLiveSharingChallenge(state)
            return
        }

        if (meetLiveSharingManager.canStartChallenge()) {
            showRejoinDialog { loadLiveSharingChallenge(state) }
        }
    }

    /**
     * Repeated states with the same challenge id are dropped until scheduleReset clears the
     * remembered id.
     */
    private fun loadLiveSharingChallenge(state: ChallengeMeetLiveSharingState) {
        if (lastLiveSharingChallengeId == state.challengeId) return
        lastLiveSharingChallengeId = state.challengeId
        RenvoriaGameRepository.loadGameByKey(state.challengeId) { game -> onLiveSharingGameLoaded(state, game as RenvoriaGame?) }
    }

    /**
     * With no current activity, no dialog appears and the challenge is not left. Otherwise the
     * dialog appears and leaveChallenge is called at once, before the user answers. onProceed runs
     * only if the user accepts.
     */
    private fun showRejoinDialog(onProceed: () -> Unit) {
        val activity = RenvoriaApplication.getCurrentActivity() ?: return
        RenvoriaDialog(activity).apply {
            showWithPresenter(RejoinChallengeDialog(this, onProceed))
        }
        meetLiveSharingManager.leaveChallenge()
    }

    /**
     * A game already stored locally is launched directly. Otherwise the challenge is fetched with
     * the join dialog skipped and position "Live Sharing". The joining dialog stays up until
     * scheduleReset closes it one second after the load or the error.
     */
    private fun onLiveSharingGameLoaded(state: ChallengeMeetLiveSharingState, game: RenvoriaGame?) {
        if (game != null) {
            launchGame(game, game.renvoria)
        } else {
            showJoiningDialog()
            fetchChallenge(
                state.challengeId,
                null,
                true,
                "Live Sharing",
                onLoaded = { scheduleReset() },
                onError = { scheduleReset() }
            )
        }
    }

    /**
     * Launches only from an AppCompatActivity. From any other activity, or with none, nothing
     * opens and scheduleReset is not scheduled.
     */
    private fun launchGame(game: RenvoriaGame, document: Renvoria) {
        val activity = RenvoriaApplication.getCurrentActivity()
        if (activity is AppCompatActivity) {
            renvoriaGameLauncher.openDocumentFlow(
                activity,
                document,
                game,
                FeedSection.CHALLENGE
            ) { closeGameActivities() }
            scheduleReset()
        }
    }

    /**
     * Sends a complete challenge model rebuilt from the game, with the new end time, options from
     * the game and the account's organisation. On success ChallengeUpdatedEvent is posted. The
     * returned challenge is then stored for the resolved player id and the event is posted again.
     * successCallback runs once the store finishes, and any error runs errorCallback.
     */
    fun updateChallengeEndTime(
        game: RenvoriaGame,
        endTime: Long,
        successCallback: () -> Unit,
        errorCallback: () -> Unit
    ) {
        val challengeId = game.challengeId
        val pin = game.pin
        val renvoriaId = game.renvoria.uuid
        val options = ChallengeOptionsModel(game)
        val organisationId = accountManager.organisationId
        val challenge = ChallengeModel(challengeId, pin, renvoriaId, endTime, options, organisationId)
        renvoriaService.updateChallenge(game.challengeId, challenge).toApiRequest()
            .withAuthentication(authenticationManager)
            .onSuccess { updatedChallenge ->
                EventBus.getDefault().post(ChallengeUpdatedEvent(game))
                resolvePlayerId(game) { playerId ->
                    RenvoriaGameRepository.handleChallengeAsync(updatedChallenge, playerId) { successCallback() }
                    EventBus.getDefault().post(ChallengeUpdatedEvent(game))
                }
            }
            .onError { errorCallback() }
            .execute()
    }

    /**
     * Ending a challenge means updating its end time to the current moment.
     */
    fun endChallenge(game: RenvoriaGame, successCallback: () -> Unit, errorCallback: () -> Unit) {
        updateChallengeEndTime(game, System.currentTimeMillis(), successCallback, errorCallback)
    }

    fun markChallengeExpired(challenge: RenvoriaGame) {
        // isExpiredMarked makes this one-shot. ChallengeUpdatedEvent is posted at most once per
        // game for its expiry, after the save.
        if (challenge.isExpiredMarked) return
        challenge.setExpiredFlag(true)
        RenvoriaGameRepository.saveGameAsync(challenge) {
            EventBus.getDefault().post(ChallengeUpdatedEvent(challenge))
        }
    }

    /**
     * Any string of at most 12 characters that parses as a Long counts: "123456" passes, and so
     * does "-42". An empty string, "abc" or 13 digits do not, and null gives false.
     */
    fun isPin(value: String?): Boolean {
        if (value != null && value.length <= 12) {
            return try {
                value.toLong()
                true
            } catch (e: NumberFormatException) {
                false
            }
        }
        return false
    }

    /**
     * Blocked only when the document has a word cloud question and the user lacks the
     * WORDCLOUD_BLOCK feature, cannot unlock it through the subscription and is not a higher
     * education user.
     */
    fun isWordCloudBlocked(document: Renvoria?): Boolean {
        if (document != null && document.questions.any { it.isWordCloud() }) {
            val feature = Feature.WORDCLOUD_BLOCK
            if (!accountManager.hasFeature(feature) && !subscriptionRepository.canUnlockFeature(feature) &&
                !accountManager.isHigherEducationUser
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Loads the reaction set and emotes chosen for this challenge and resolves the participant id.
     * The avatar id is added only for group accessible games. The callback receives the response,
     * or null on a network failure, together with the player id that was used.
     */
    fun joinChallenge(
        challenge: RenvoriaGame,
        nickname: String,
        callback: (Response<ChallengePayloadModel>?, String?) -> Unit
    ) {
        selectedReactionSetRepository.loadReactionsForGame(challenge.challengeId) { reactionSet, reactions ->
            val reactionSetId = reactionSet?.setId
            val emoteSetIds = reactions.map { it.id }
            resolvePlayerId(challenge) { playerId ->
                val solterexAvatarId = if (challenge.isGroupAccessible) accountManager.solterexAvatarId else null
                sendJoinRequest(challenge.challengeId, nickname, reactionSetId, emoteSetIds, playerId, solterexAvatarId, callback)
            }
        }
    }

    /**
     * The request is sent after authentication whatever its result. The playerId passed in is
     * handed back to the callback unchanged.
     */
    private fun sendJoinRequest(
        challengeId: String?,
        nickname: String,
        reactionSetId: String?,
        emoteSetIds: List<String>,
        playerId: String?,
        solterexAvatarId: String?,
        callback: (Response<ChallengePayloadModel>?, String?) -> Unit
    ) {
        authenticationManager.authenticate { _, _ ->
            renvoriaService.joinChallenge(challengeId, nickname, reactionSetId, emoteSetIds, playerId, solterexAvatarId)
                .enqueue(object : Callback<ChallengePayloadModel> {
                    override fun onResponse(call: Call<ChallengePayloadModel>, response: Response<ChallengePayloadModel>) {
                        callback(response, playerId)
                    }

                    override fun onFailure(call: Call<ChallengePayloadModel>, t: Throwable) {
                        callback(null, playerId)
                    }
                })
        }
    }

    /**
     * A blank nickname counts as none. If a local game exists, it joins first when there is a
     * nickname and then launches, whatever the join result. If none exists, it joins when there is
     * a nickname and prefers the challenge the server returns, falling back to the given model,
     * before showing the entry flow.
     */
    private fun joinOrStartChallenge(
        nickname: String?,
        playerId: String?,
        challenge: ChallengeModel,
        document: Renvoria,
        skipJoinDialog: Boolean,
        position: String,
        runnable: Runnable?
    ) {
        val validNickname = if (!nickname.isNullOrBlank()) nickname else null
        RenvoriaGameRepository.loadGameByKey(challenge.challengeId) { loadedGame ->
            val game = loadedGame as RenvoriaGame?
            if (game != null) {
                if (validNickname != null) {
                    joinChallenge(game, validNickname) { _, _ -> launchGame(game, document) }
                } else {
                    launchGame(game, document)
                }
            } else {
                if (validNickname != null) {
                    sendJoinRequest(challenge.challengeId, validNickname, null, emptyList(), playerId, null) { response, _ ->
                        val joinedChallenge = response?.body()?.challenge
                        if (joinedChallenge != null) {
                            showChallengeEntry(joinedChallenge, document, skipJoinDialog, position, playerId, runnable)
                        } else {
                            showChallengeEntry(challenge, document, skipJoinDialog, position, playerId, runnable)
                        }
                    }
                } else {
                    showChallengeEntry(challenge, document, skipJoinDialog, position, playerId, runnable)
                }
            }
        }
    }

    /**
     * Stops silently when GameAccessCheck rejects the document for the challenge's compatibility
     * level or scoring version.
     */
    private fun showChallengeEntry(
        challenge: ChallengeModel,
        document: Renvoria,
        skipJoinDialog: Boolean,
        position: String,
        playerId: String?,
        runnable: Runnable?
    ) {
        val activity = RenvoriaApplication.getCurrentActivity()
        if (!GameAccessCheck.canStartChallenge(
                document, challenge.compatibilityLevel, challenge.scoringVersion, challenge.challengeId
            )
        ) {
            return
        }
        // The shortcut applies with no pending player id, a host organisation and login explicitly
        // not required. If a player id is stored for that organisation, participant ids are on and
        // a PIN exists, the controller opens straight away. Otherwise the accept dialog is shown.
        if (!skipJoinDialog && activity != null) {
            if (playerId.isNullOrEmpty() && challenge.hostOrganisationId != null) {
                val gameOptions = challenge.gameOptions
                if (gameOptions != null && gameOptions.loginRequired == false) {
                    playerIdRepository.getPlayerIdForOrg(challenge.hostOrganisationId) { hasPlayerId ->
                        if (hasPlayerId == true && isDocumentValid(challenge) && challenge.pin.isNotNullOrEmpty()) {
                            ControllerActivity.startActivity(activity, challenge.pin, null, false, null)
                        } else {
                            showJoinDialog(challenge, document, position, runnable, activity)
                        }
                    }
                    return
                }
            }
            showJoinDialog(challenge, document, position, runnable, activity)
            return
        }
        // When the join dialog is skipped or no activity is in front, the challenge is saved and
        // launched directly as an invitation.
        saveAndStartChallenge(challenge, document, false, true, position, null)
    }

    /**
     * The accept listener clears itself on the first tap, so a second tap cannot start the
     * challenge twice. Participant id challenges go through the join flow of playerIdManager
     * before the game starts.
     */
    private fun showJoinDialog(
        challenge: ChallengeModel,
        document: Renvoria,
        position: String,
        runnable: Runnable?,
        activity: Activity
    ) {
        val dialog = AcceptChallengeDialog(activity)
        dialog.setAcceptListener { _ ->
            dialog.setAcceptListener(null)
            if (isDocumentValid(challenge)) {
                playerIdManager.joinWithModel(dialog, challenge, document) {
                    startFromDialog(challenge, document, position, dialog, runnable)
                }
            } else {
                startFromDialog(challenge, document, position, dialog, runnable)
            }
        }
        dialog.showChallenge(challenge, document, challenge.hostOrganisationId, playerIdRepository)
    }

    /**
     * Once the game is prepared, the activity transition is suppressed and the dialog is dismissed
     * one second later, passing runnable along. Without a content view the dialog stays open.
     */
    private fun startFromDialog(
        challenge: ChallengeModel,
        document: Renvoria,
        position: String,
        dialog: AcceptChallengeDialog,
        runnable: Runnable?
    ) {
        saveAndStartChallenge(challenge, document, false, true, position) {
            val activity = RenvoriaApplication.getCurrentActivity()
            if (activity != null) {
                val contentView = RenvoriaDialog.getActivityContentView(activity) ?: return@saveAndStartChallenge
                activity.overridePendingTransition(0, 0)
                contentView.postDelayed({ dialog.dismissWithAnimation(false, runnable) }, 1000L)
            }
        }
    }

    /**
     * Expired challenges show a toast and stop unless courseInstanceId is set, so course
     * challenges still open after their end time. A null challenge or document stops without any
     * feedback.
     */
    private fun openChallengeDocument(
        challenge: ChallengeModel?,
        documentModel: RenvoriaDocumentModel?,
        skipJoinDialog: Boolean,
        position: String,
        runnable: Runnable? = null
    ) {
        if (challenge == null) return
        if (isExpired(challenge) && challenge.courseInstanceId == null) {
            showExpiredToast()
            return
        }
        if (documentModel == null) return
        RenvoriaGameRepository.saveDocumentAndNotify(documentModel, RenvoriaGame.GameSource.CHALLENGE) { savedDocument ->
            val document = savedDocument as Renvoria? ?: return@saveDocumentAndNotify
            // From a finished course, the game is prepared and its preview opens in place of the
            // join flow.
            if ("CourseFinishedRenvoria" == position) {
                prepareChallengeGame(challenge, document, callback = {
                    RenvoriaGameRepository.loadGameByKey(challenge.challengeId) { game ->
                        val activity = RenvoriaApplication.getCurrentActivity()
                        if (game != null && activity != null) {
                            renvoriaGameLauncher.openGamePreview(activity, game as RenvoriaGame, false)
                        }
                    }
                })
                return@saveDocumentAndNotify
            }
            val playerId = playerIdRepository.getPendingParticipantUserId(challenge.challengeId)
            if (challenge.courseInstanceId.isNotNullOrEmpty()) {
                CourseInstanceRepository.getCourseById(challenge.courseInstanceId) { instance ->
                    // Only reuse the course nickname when the user has not joined the challenge yet
                    val existingUser = challenge.challengeUsersList
                        ?.firstOrNull { it?.participantUserId != null && it.participantUserId == playerId }
                        ?: challenge.challengeUsersList
                            ?.firstOrNull { it?.nickname != null && it.nickname == instance?.nickname }
                    // Example: if the list holds a user with the pending player id, or one whose
                    // nickname matches the course nickname, existingUser is found and null is
                    // passed. The join is then not made under the course nickname.
                    joinOrStartChallenge(
                        if (existingUser == null && instance != null) instance.nickname else null,
                        playerId, challenge, document, skipJoinDialog, position, runnable
                    )
                }
            } else {
                joinOrStartChallenge(null, playerId, challenge, document, skipJoinDialog, position, runnable)
            }
        }
    }

    /**
     * Uses the document carried inside the challenge. A challenge without one stops in
     * openChallengeDocument.
     */
    private fun openChallengeModel(challenge: ChallengeModel?, skipJoinDialog: Boolean, position: String) {
        openChallengeDocument(challenge, challenge?.renvoria, skipJoinDialog, position)
    }

    /**
     * A null group type leaves the challenge as the server sent it.
     */
    private fun applyGroupType(challenge: ChallengeModel?, groupType: GroupType?) {
        if (groupType != null && challenge != null) {
            challenge.groupType = groupType
        }
    }

    /**
     * Organisation access is checked only when login and participant ids are both required. Every
     * other challenge, a null one included, goes straight to onReadyToAccess. A denial calls its
     * specific handler, or onError when that handler is null.
     */
    private fun checkOrgAccess(
        challenge: ChallengeModel?,
        onReadyToAccess: () -> Unit,
        onNoOrgAccess: ((String?) -> Unit)?,
        onNoConsents: ((String?, String?) -> Unit)?,
        onError: (() -> Unit)?
    ) {
        if (challenge != null) {
            val gameOptions = challenge.gameOptions
            if (gameOptions != null) {
                if (gameOptions.loginRequired == true && gameOptions.participantId == true) {
                    accountOrgAccessEvaluator.evaluateOrgAccess(challenge.organisationId!!) { result ->
                        when (result) {
                            is AccountOrgAccessEvaluator.OrgAccessResult.AccessDeniedNoAccess -> {
                                if (onNoOrgAccess != null) {
                                    onNoOrgAccess(result.orgId)
                                } else {
                                    onError?.invoke()
                                }
                            }
                            is AccountOrgAccessEvaluator.OrgAccessResult.AccessDeniedNoConsents -> {
                                if (onNoConsents != null) {
                                    onNoConsents(result.orgId, result.invitationToken)
                                } else {
                                    onError?.invoke()
                                }
                            }
                            is AccountOrgAccessEvaluator.OrgAccessResult.AccessGranted -> onReadyToAccess()
                        }
                    }
                    return
                }
            }
        }
        onReadyToAccess()
    }

    /**
     * Order of lookup: the pending id stored for this challenge; otherwise, if the placeholder
     * type is allowed, the player id fetched for the host organisation; otherwise null. Games
     * without player ids always get null.
     */
    private fun resolvePlayerId(game: RenvoriaGame, callback: (String?) -> Unit) {
        if (game.isPlayerIdEnabled) {
            val playerId = playerIdRepository.getPendingParticipantUserId(game.challengeId ?: "")
            if (playerId != null) {
                callback(playerId)
            } else if (playerIdRepository.isPlaceholderAllowed(game.participantIdPlaceholderType, workspaceManager)) {
                playerIdRepository.fetchPlayerIdForOrg(game.hostOrganisationId) { id -> callback(id?.userId) }
            } else {
                callback(null)
            }
        } else {
            callback(null)
        }
    }

    /**
     * Applies only to challenge games with player ids enabled whose player has no participant user
     * id. The result is AGE_GATED when placeholders are not allowed and NETWORK_ISSUE otherwise.
     * Every other case gives null.
     */
    private fun getPlayerIdFailureReason(game: RenvoriaGame, player: Player): String? {
        if (game.isChallenge && game.isPlayerIdEnabled && !player.participantUserId.isNotNullOrEmpty()) {
            return if (!playerIdRepository.isPlaceholderAllowed(game.participantIdPlaceholderType, workspaceManager)) "AGE_GATED" else "NETWORK_ISSUE"
        }
        return null
    }

    /**
     * Re-joins the game's owner, passing its playerId as the nickname. The challenges set blocks a
     * parallel sync for the same id. The ChallengesToJoin entry is removed on any HTTP response,
     * whatever its status, and stays stored after a network failure.
     */
    private fun syncChallengePlayer(game: RenvoriaGame) {
        val player = game.owner
        if (player != null && game.challengeId != null) {
            if (challenges.contains(game.challengeId)) return
            challenges.add(game.challengeId)
            joinChallenge(game, player.playerId) { response, _ ->
                val payload = response?.body()
                if (payload != null) {
                    restorePlayer(payload, game)
                }
                challenges.remove(game.challengeId)
                if (response != null) {
                    removeChallengeToJoin(game.challengeId)
                }
            }
        }
    }

    /**
     * Takes the player cid from the join payload and marks every answer as changed, saving each so
     * it counts as pending. It then sends them all in one batch.
     */
    private fun restorePlayer(payload: ChallengePayloadModel, game: RenvoriaGame) {
        val player = game.owner ?: return
        player.setPlayerCid(payload.playerCid)
        for (answer in player.answers) {
            answer.isChanged = true
            RenvoriaGameRepository.saveAnswerAsync(answer)
        }
        RenvoriaGameRepository.saveParticipantsAsync(listOf(player), null)
        submitAnswers(game, game.renvoria, player, getPlayerIdFailureReason(game, player))
    }

    /**
     * Sends one batch holding every answer whose position falls inside the document's question
     * list; other answers are skipped. Any response or failure removes the whole list from
     * pendingAnswers. Only a successful response clears isChanged and saves each answer.
     */
    private fun submitAnswers(game: RenvoriaGame?, document: Renvoria?, player: Player?, failureReason: String?) {
        if (game != null && document != null && player != null) {
            val answers = player.answers
            if (answers.isEmpty()) return
            val submissions = ArrayList<ChallengeAnswerSubmissionModel>(answers.size)
            for (answer in answers) {
                if (answer.position < document.questions.size) {
                    val question = document.questions[answer.position]
                    if (question != null) {
                        submissions.add(
                            ChallengeAnswerSubmissionModel(
                                game, document, answer, player, question, failureReason,
                                accountManager.uuidOrStubUuid, syvaVelRepository.token
                            )
                        )
                        pendingAnswers.add(answer)
                    }
                }
            }
            if (submissions.isEmpty()) return
            val payload = ChallengeAnswersSubmissionPayloadModel(submissions)
            renvoriaService.submitChallengeAnswersBatch(game.challengeId, payload).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    pendingAnswers.removeAll(answers)
                    if (response.isSuccessful) {
                        for (answer in answers) {
                            answer.isChanged = false
                            RenvoriaGameRepository.saveAnswerAsync(answer)
                        }
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    pendingAnswers.removeAll(answers)
                }
            })
        }
    }

    /**
     * Looks up the answer's player in the database, loads that player's game by id and submits the
     * answer as if it were new. An answer without a stored player or game is left untouched.
     */
    private fun submitPendingAnswer(answer: Answer) {
        SQLite.select().from(Player::class.java).where(PlayerAdapter.ID.eq(answer.owner?.id)).async().querySingleResultCallback { _, player ->
            player?.game?.let { playerGame ->
                RenvoriaGameRepository.loadGameById(playerGame.id) { loadedGame ->
                    val game = loadedGame as RenvoriaGame?
                    submitAnswer(game, game?.renvoria, answer, player) {
                        updatePlayerAnswer(game, answer, player)
                    }
                }
            }
        }.execute()
    }

    /**
     * Expired games are not sent: onDone runs at once so the caller can record the answer locally.
     * A position outside the question list goes to CrashReporter and nothing else happens. A null
     * question at a valid position returns without calling onDone.
     */
    private fun submitAnswer(
        game: RenvoriaGame?,
        document: Renvoria?,
        answer: Answer?,
        player: Player?,
        onDone: () -> Unit
    ) {
        if (game != null && document != null && answer != null && player != null) {
            if (game.isExpired) {
                onDone()
                return
            }
            val questions = document.questions
            if (questions.size > answer.position && answer.position >= 0) {
                val question = questions[answer.position] ?: return
                // Deduplicates by answer id against submissions already in flight, whether single
                // or batched. Unsaved answers with id 0 only match themselves.
                if (pendingAnswers.any { it === answer || (answer.id != 0L && it.id == answer.id) }) {
                    return
                }
                pendingAnswers.add(answer)
                sendAnswer(game, document, answer, player, question, getPlayerIdFailureReason(game, player), onDone)
                return
            }
            CrashReporter.captureException(
                ArrayIndexOutOfBoundsException(
                    "Document size: " + questions.size + " Question index: " + answer.position
                )
            )
        }
    }

    /**
     * Challenge games post to the challenge endpoint and are not sent when they have no challenge
     * id. Other games use the plain answer endpoint.
     */
    private fun sendAnswer(
        game: RenvoriaGame,
        document: Renvoria,
        answer: Answer,
        player: Player,
        question: no.ixbevan.renvoria.android.data.entities.QuestionEntity,
        failureReason: String?,
        onDone: () -> Unit
    ) {
        val submission = ChallengeAnswerSubmissionModel(
            game, document, answer, player, question, failureReason,
            accountManager.uuidOrStubUuid, syvaVelRepository.token
        )
        if (game.isChallenge && game.challengeId == null) return
        val call = if (game.isChallenge) {
            renvoriaService.submitChallengeAnswers(game.challengeId, submission)
        } else {
            renvoriaService.submitAnswers(submission)
        }
        call.enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                pendingAnswers.remove(answer)
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                pendingAnswers.remove(answer)
                // onDone runs on success or a client error. After a network failure, 401, 408 or
                // 5xx it does not run, so isChanged stays set and syncPendingAnswers retries
                // later.
                if (response.isSuccessful || isClientError(response.code())) {
                    onDone()
                }
            }
        })
    }

    /**
     * Turns a flashcard result into an Answer. The duration is endTime minus initialTime, so 4000
     * and 9500 give 5500 ms. Correctness is the "got it" result, and getChoiceIndex picks the
     * choice. Once the answer is accepted, the question's pending flag is cleared and the
     * flashcard game saved.
     */
    fun submitFlashcardAnswer(flashcardGame: FlashcardGame, flashcardAnswer: FlashcardAnswer, sendAnalytics: Boolean) {
        val game = RenvoriaGame(flashcardGame, accountManager.uuidOrStubUuid, accountManager.userOrStubUsername)
        // A throwaway game and player wrap the flashcard answer so it goes through the normal
        // submission path. Answer id 0 marks it as unsaved, so the pendingAnswers dedup check
        // does not match it by id.
        val player = Player(game, "flashcardPlayer", 1, null, null, null, Player.PlayerType.OWNER)
        val answer = Answer(
            0L,
            player,
            flashcardAnswer.questionIndex,
            flashcardAnswer.initialTime,
            flashcardAnswer.endTime - flashcardAnswer.initialTime,
            flashcardAnswer.isGotIt(),
            getChoiceIndex(flashcardGame, flashcardAnswer.questionIndex, flashcardAnswer.isGotIt()),
            0
        )
        // Resends from syncPendingAnswers pass false, so the analytics event comes only from the
        // first attempt.
        if (sendAnalytics) {
            analytics.sendPlayFlashcardAnswerEvent(game, answer.position)
        }
        submitAnswer(game, game.renvoria, answer, player) {
            flashcardGame.setPendingSubmissionForQuestion(flashcardAnswer.questionIndex, false)
            flashcardCollection.updateGame(flashcardGame)
        }
    }

    /**
     * Starts three passes without waiting for one another: stored answers still pending, finished
     * games whose completion flag is not set, and stored flashcard answers for each game. Each
     * item is sent on its own.
     */
    fun syncPendingAnswers() {
        RenvoriaGameRepository.loadPendingAnswers { answers ->
            for (answer in answers as List<Answer>) {
                submitPendingAnswer(answer)
            }
        }
        RenvoriaGameRepository.loadFinishedGames { games ->
            for (game in games as List<RenvoriaGame>) {
                if (game.studyGroupFinishedNotificationSubmitted != true) {
                    submitGameCompletion(game)
                }
            }
        }
        for ((flashcardGame, answers) in flashcardCollection.getAnswersByGame()) {
            for (answer in answers) {
                submitFlashcardAnswer(flashcardGame, answer, false)
            }
        }
    }

    /**
     * Lists the user's challenges, keeps those with a challenge and no group id, and imports the
     * ones not stored yet. When nothing is left to import, a RECENTS section update is posted
     * instead.
     */
    private fun fetchChallenges() {
        if (isFetchingChallenges) return
        isFetchingChallenges = true
        renvoriaService.getUserChallenges(accountManager.uuid, true).enqueue(object : Callback<ChallengePayloadListModel> {
            override fun onFailure(call: Call<ChallengePayloadListModel>, t: Throwable) {
                isFetchingChallenges = false
            }

            override fun onResponse(
                call: Call<ChallengePayloadListModel>,
                response: Response<ChallengePayloadListModel>
            ) {
                val model = response.body()
                if (model != null && model.challenges != null) {
                    // The filter drops null entries, payloads without a challenge and group
                    // challenges, meaning those whose groupId is not null.
                    val challengeList = model.challenges
                        ?.filterNotNull()
                        ?.filter { payload -> payload.challenge?.let { it.groupId == null } == true }
                        ?: emptyList()
                    if (challengeList.isEmpty()) {
                        EventBus.getDefault().post(SectionUpdate(SectionUpdate.HomeSection.RECENTS))
                        isFetchingChallenges = false
                        return
                    }
                    val newChallenges = ArrayList(challengeList)
                    // Payloads are dropped only when some challenge games are stored locally:
                    // either they have no renvoriaDocument, or a stored game has the same
                    // challenge id. With no stored games, every payload is imported.
                    RenvoriaGameRepository.loadChallengeGames(null) { loadedGames ->
                        val games = loadedGames as List<RenvoriaGame>
                        // Drop challenges that already exist locally
                        if (games.isNotEmpty()) {
                            for (payload in challengeList) {
                                if (payload.renvoriaDocument == null) {
                                    newChallenges.remove(payload)
                                    continue
                                }
                                val challenge = payload.challenge
                                for (game in games) {
                                    if (game.challengeId == challenge.challengeId) {
                                        newChallenges.remove(payload)
                                        break
                                    }
                                }
                            }
                        }
                        if (newChallenges.isNotEmpty()) {
                            // These imports start in parallel, each with fetchChallenge at its
                            // default of true, unlike the one-by-one chain of importChallenges.
                            for (payload in newChallenges) {
                                importChallenge(payload)
                            }
                        } else {
                            EventBus.getDefault().post(SectionUpdate(SectionUpdate.HomeSection.RECENTS))
                        }
                    }
                    isFetchingChallenges = false
                    return
                }
                EventBus.getDefault().post(SectionUpdate(SectionUpdate.HomeSection.RECENTS))
                isFetchingChallenges = false
            }
        })
    }

    /**
     * With a host organisation, the player id for it is fetched first and its user id goes into
     * the merge. Otherwise null is passed.
     */
    private fun mergeAnswers(
        game: RenvoriaGame,
        answers: List<*>,
        challenge: ChallengeModel?,
        callback: ValueCallback2<RenvoriaGame>
    ) {
        if (challenge?.hostOrganisationId != null) {
            playerIdRepository.fetchPlayerIdForOrg(challenge.hostOrganisationId) { playerId ->
                mergeAnswersInBackground(game, answers, challenge, callback, playerId)
            }
        } else {
            mergeAnswersInBackground(game, answers, challenge, callback, null)
        }
    }

    /**
     * applyChallengeSubmissions runs inside executeTask, and the merged game is always delivered
     * through a post to the main looper.
     */
    private fun mergeAnswersInBackground(
        game: RenvoriaGame,
        answers: List<*>,
        challenge: ChallengeModel?,
        callback: ValueCallback2<RenvoriaGame>,
        playerId: no.ixbevan.renvoria.android.playerid.PlayerId?
    ) {
        executeTask {
            val mergedGame = RenvoriaGameRepository.applyChallengeSubmissions(game, answers, challenge, playerId?.userId)
            Handler(Looper.getMainLooper()).post { callback.onValue(mergedGame) }
        }
    }

    /**
     * Only one request per challenge id runs at a time. A modifiedTime above 0 asks only for
     * changes since that time, and 0 or less asks for everything. The callback runs after a merge,
     * on a body-less success or on a failure. An unsuccessful status, a null game, a null id or a
     * repeat call invoke nothing.
     */
    fun fetchChallengeAnswers(
        challengeId: String?,
        game: RenvoriaGame?,
        modifiedTime: Long,
        callback: (() -> Unit)? = null
    ) {
        if (challengeId != null && !answerRequestIds.contains(challengeId)) {
            answerRequestIds.add(challengeId)
            // Expiry is read before the request, so a game already expired at call time is marked
            // expired after the merge. Expiry that only starts during the request is not marked
            // here.
            val wasExpired = game != null && game.isExpired
            renvoriaService.getChallengeAnswers(challengeId, if (modifiedTime > 0L) modifiedTime else null)
                .enqueue(object : Callback<ChallengeAnswersPayloadModel> {
                    override fun onResponse(
                        call: Call<ChallengeAnswersPayloadModel>,
                        response: Response<ChallengeAnswersPayloadModel>
                    ) {
                        answerRequestIds.remove(challengeId)
                        val model = response.body()
                        if (response.isSuccessful) {
                            if (game != null) {
                                // The game is reloaded by id, so the merge works on the stored
                                // copy instead of the instance captured at call time.
                                RenvoriaGameRepository.loadGameById(game.id) { storedGame ->
                                    val loadedGame = storedGame as RenvoriaGame
                                    if (model != null) {
                                        mergeAnswers(loadedGame, model.answers, model.challenge, ValueCallback2<RenvoriaGame> { renvoriaGame ->
                                            if (wasExpired) {
                                                markChallengeExpired(renvoriaGame)
                                            }
                                            callback?.invoke()
                                        })
                                    } else if (wasExpired) {
                                        markChallengeExpired(loadedGame)
                                        callback?.invoke()
                                    } else {
                                        callback?.invoke()
                                    }
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<ChallengeAnswersPayloadModel>, t: Throwable) {
                        answerRequestIds.remove(challengeId)
                        callback?.invoke()
                    }
                })
        }
    }

    /**
     * Asks only for answers changed since the game's modifiedTime, and passes no completion
     * callback.
     */
    fun refreshChallengeAnswers(challenge: RenvoriaGame) {
        fetchChallengeAnswers(challenge.challengeId, challenge, challenge.modifiedTime)
    }

    /**
     * Suspends until the request finishes, then resumes with the challenge, or with null on any
     * error.
     */
    suspend fun getChallenge(challengeId: String?): ChallengeModel? = suspendCancellableCoroutine { continuation ->
        renvoriaService.getChallenge(challengeId, true).toApiRequest()
            .onSuccess { challenge -> continuation.resume(challenge) }
            .onError { continuation.resume(null) }
            .withAuthentication(authenticationManager)
            .execute()
    }

    /** The stored game of the challenge, or null when there is none or no challenge id. */
    suspend fun awaitChallengeGame(challengeId: String?): RenvoriaGame? {
        if (challengeId == null) return null
        return suspendCancellableCoroutine { continuation ->
            RenvoriaGameRepository.loadGameByKey(challengeId) { game -> continuation.resume(game as RenvoriaGame?) }
        }
    }

    /**
     * Organisation: the account's player id organisation when participant ids are on, its normal
     * one otherwise. A game passed in is attached with its document uuid, quiz master and start
     * time, and its child safe open ended setting is copied into the options.
     */
    fun createChallenge(
        renvoriaDocument: Renvoria,
        endTime: Long,
        options: ChallengeOptionsModel,
        game: RenvoriaGame?,
        keepPreferences: Boolean,
        onSuccess: ((ChallengeModel) -> Unit)?,
        onError: ((Int) -> Unit)?
    ) {
        // Unless keepPreferences is set, the chosen timer, player id and smart practice options
        // are saved as the flag preferences.
        if (!keepPreferences) {
            setPreference(FeatureFlag.QUESTION_TIMER, options.isQuestionTimer())
            setPreference(FeatureFlag.PLAYER_ID, options.isParticipantId())
            setPreference(FeatureFlag.SMART_PRACTICE, options.isSmartPractice())
        }
        // An endTime of 0 means the default. Example: at 14:37 the default is 20 hours after
        // 14:00, which is 10:00 the next day.
        val challengeEndTime = if (endTime == 0L) getDefaultEndTime() else endTime
        val organisationId = if (options.isParticipantId()) accountManager.organisationIdForPlayerID else accountManager.organisationId
        val challenge = ChallengeModel("", "", renvoriaDocument.uuid, challengeEndTime, options, organisationId)
        if (game != null) {
            challenge.game = ChallengeGameModel(game.renvoria.uuid, game.quizMasterUuid, game.startTime)
            val gameOptions = challenge.gameOptions
            if (gameOptions != null) {
                gameOptions.childSafeOpenEndedQuestion = game.isChildSafeOpenEnded
            }
        }
        renvoriaService.createChallenge(challenge).enqueue(object : Callback<ChallengeModel> {
            override fun onResponse(call: Call<ChallengeModel>, response: Response<ChallengeModel>) {
                if (response.isSuccessful) {
                    // A successful response without a body falls back to the model that was sent,
                    // whose challenge id and PIN are empty strings.
                    onSuccess?.invoke(response.body() ?: challenge)
                } else {
                    onError?.invoke(response.code())
                }
            }

            override fun onFailure(call: Call<ChallengeModel>, t: Throwable) {
                // 0 signals a network failure, not an HTTP status.
                onError?.invoke(0)
            }
        })
    }

    /**
     * Links without a challenge id are ignored and no callback runs.
     */
    fun handleUniversalLink(
        activity: AppCompatActivity?,
        uri: Uri,
        onLoaded: (() -> Unit)?,
        onError: (() -> Unit)?,
        onGameFound: (() -> Unit)?,
        onJoinFinished: (() -> Unit)?,
        onNoOrgAccess: ((String?) -> Unit)?,
        onNoConsents: ((String?, String?) -> Unit)?
    ) {
        val challengeId = ChallengeLinks.getChallengeId(uri)
        if (!challengeId.isNullOrBlank()) {
            // A non-blank puid query parameter is stored as the pending participant id for this
            // challenge. Later steps read it through getPendingParticipantUserId.
            val playerId = uri.getQueryParameter("puid")
            if (!playerId.isNullOrBlank()) {
                playerIdRepository.setPendingChallenge(challengeId, playerId)
            }
            openChallenge(
                activity, challengeId, false, "Universal Link", FeedSection.UNIVERSAL_LINK,
                onLoaded, onError, onGameFound, onJoinFinished, onNoOrgAccess, onNoConsents
            )
        }
    }

    /**
     * Accepts either a challenge id or a PIN, and isPin decides which. A game already stored
     * locally opens directly. Otherwise the challenge is fetched from the server by PIN or by id,
     * and a work group launch requests group type WORK.
     */
    fun openChallenge(
        activity: FragmentActivity?,
        challengeIdOrPin: String?,
        skipJoinDialog: Boolean,
        position: String,
        launchReason: FeedSection,
        onLoaded: (() -> Unit)? = null,
        onError: (() -> Unit)? = null,
        onGameFound: (() -> Unit)? = null,
        onJoinFinished: (() -> Unit)? = null,
        onNoOrgAccess: ((String?) -> Unit)? = null,
        onNoConsents: ((String?, String?) -> Unit)? = null
    ) {
        val isPinCode = isPin(challengeIdOrPin)
        // Opening from a work group forces the stored game's group type to WORK. When it differs,
        // the game is saved first and opens only after the save finishes.
        val onGameLoaded: (RenvoriaGame?) -> Unit = onGameLoaded@{ game ->
            if (game != null) {
                if (launchReason == FeedSection.WORK_GROUP) {
                    val groupType = game.groupType
                    if (groupType != GroupType.WORK) {
                        game.groupType = GroupType.WORK
                        RenvoriaGameRepository.saveGameAsync(game) {
                            onGameFound?.invoke()
                            renvoriaGameLauncher.openDocument(activity, game.renvoria, game, launchReason)
                        }
                        return@onGameLoaded
                    }
                }
                onGameFound?.invoke()
                renvoriaGameLauncher.openDocument(activity, game.renvoria, game, launchReason)
            } else {
                val groupType = if (launchReason == FeedSection.WORK_GROUP) GroupType.WORK else null
                if (isPinCode) {
                    fetchChallengeByPin(
                        challengeIdOrPin, skipJoinDialog, position, groupType,
                        onLoaded, onError, onJoinFinished, onNoOrgAccess, onNoConsents
                    )
                } else {
                    fetchChallenge(
                        challengeIdOrPin, null, skipJoinDialog, position, groupType,
                        onLoaded, onError, onNoOrgAccess, onNoConsents
                    )
                }
            }
        }
        if (isPinCode) {
            // A PIN lookup queries the game table for a matching pin column. An id lookup goes
            // through loadGameByKey.
            SQLite.select().from(RenvoriaGame::class.java).where(RenvoriaGameAdapter.pinProperty.eq(challengeIdOrPin)).async()
                .querySingleResultCallback { _, game -> onGameLoaded(game) }.execute()
        } else {
            RenvoriaGameRepository.loadGameByKey(challengeIdOrPin) { game -> onGameLoaded(game as RenvoriaGame?) }
        }
    }

    /**
     * A repeat call for an id already in flight returns without any callback. Organisation access
     * is checked before anything opens. On a denial, the matching handler or onError runs and
     * nothing opens.
     */
    fun fetchChallenge(
        challengeId: String?,
        quizId: String?,
        skipJoinDialog: Boolean,
        position: String,
        groupType: GroupType? = null,
        onLoaded: (() -> Unit)? = null,
        onError: (() -> Unit)? = null,
        onNoOrgAccess: ((String?) -> Unit)? = null,
        onNoConsents: ((String?, String?) -> Unit)? = null
    ) {
        if (challengeRequestIds.contains(challengeId)) return
        challengeRequestIds.add(challengeId)
        renvoriaService.getChallenge(challengeId, true).enqueue(object : Callback<ChallengeModel> {
            override fun onFailure(call: Call<ChallengeModel>, t: Throwable) {
                challengeRequestIds.remove(challengeId)
                onError?.invoke()
            }

            override fun onResponse(call: Call<ChallengeModel>, response: Response<ChallengeModel>) {
                challengeRequestIds.remove(challengeId)
                val challenge = response.body()
                // A null body also passes through checkOrgAccess, which sends it to
                // onReadyToAccess. onLoaded then fires and openChallengeDocument stops on the null
                // challenge.
                checkOrgAccess(challenge, {
                    applyGroupType(challenge, groupType)
                    // When the challenge carries no renvoria but a quizId is given, the renvoria is
                    // fetched first. In that path onLoaded fires after opening. In the other path
                    // it fires before.
                    if (challenge != null && challenge.renvoria == null && quizId != null) {
                        renvoriaCollection.fetchRenvoria(quizId) { renvoria, _ ->
                            challenge.renvoria = renvoria
                            openChallengeModel(challenge, skipJoinDialog, position)
                            onLoaded?.invoke()
                        }
                    } else {
                        onLoaded?.invoke()
                        openChallengeModel(challenge, skipJoinDialog, position)
                    }
                }, onNoOrgAccess, onNoConsents, onError)
            }
        })
    }

    /**
     * Has no in-flight guard, unlike fetchChallenge. onJoinFinished is wrapped as the Runnable
     * that runs when the accept dialog is dismissed.
     */
    fun fetchChallengeByPin(
        pin: String?,
        skipJoinDialog: Boolean,
        position: String,
        groupType: GroupType? = null,
        onLoaded: (() -> Unit)? = null,
        onError: (() -> Unit)? = null,
        onJoinFinished: (() -> Unit)? = null,
        onNoOrgAccess: ((String?) -> Unit)? = null,
        onNoConsents: ((String?, String?) -> Unit)? = null
    ) {
        renvoriaService.getChallengeByPin(pin).enqueue(object : Callback<ChallengePayloadModel> {
            override fun onResponse(call: Call<ChallengePayloadModel>, response: Response<ChallengePayloadModel>) {
                val payload = response.body()
                // A response without a body calls onError, or shows the expired toast when no
                // onError is given.
                if (payload != null) {
                    checkOrgAccess(payload.challenge, {
                        onLoaded?.invoke()
                        applyGroupType(payload.challenge, groupType)
                        openChallengeDocument(
                            payload.challenge, payload.renvoriaDocument, skipJoinDialog, position,
                            onJoinFinished?.let { Runnable { it() } }
                        )
                    }, onNoOrgAccess, onNoConsents, onError)
                } else {
                    if (onError != null) {
                        onError()
                    } else {
                        showExpiredToast()
                    }
                }
            }

            override fun onFailure(call: Call<ChallengePayloadModel>, t: Throwable) {
                onError?.invoke()
            }
        })
    }

    /**
     * Returns false for a null, published, locked or unsupported document. Otherwise the result is
     * true, except when the user is signed in and the document is private, not shared with the
     * user and has a non-empty creator. In that case an organisation document needs active
     * membership in its organisation, and any other document needs the user to be its creator.
     */
    fun canCreateChallenge(document: Renvoria?): Boolean {
        var canCreate = false
        if (document != null && !document.isPublished && !document.hasLockHolder() && GameAccessCheck.isDocumentVersionSupported(document)) {
            if (accountManager.isUserOrStubUserAuthenticated && !document.isPublic &&
                !renvoriaCollection.isSharedWithUser(document) && document.creator != null
            ) {
                val creatorId = document.creator
                if (!creatorId.isNullOrEmpty()) {
                    return if (document.isOrganisation) {
                        accountManager.isActiveOrganisationMember(document.organisation)
                    } else {
                        accountManager.isUser(document.creator)
                    }
                }
            }
            canCreate = true
        }
        return canCreate
    }

    companion object {
        /**
         * Rounds the current time down to the start of the hour and adds the given hours at
         * 3600000 ms each. Example: at 09:25 with 20 hours the result is 05:00 the next day.
         */
        private fun getTimeAfterHours(hours: Long): Long {
            val instance = Calendar.getInstance()
            instance.set(Calendar.MINUTE, 0)
            instance.set(Calendar.SECOND, 0)
            instance.set(Calendar.MILLISECOND, 0)
            return instance.timeInMillis + hours * 3600000L
        }

        fun getChallengeUrl(challengeId: String?): String {
            return getChallengeUrl(challengeId, null)
        }

        fun getChallengeUrl(challengeId: String?, extra: String?): String {
            return ChallengeLinks.buildChallengeUri(challengeId, extra).toString()
        }

        /**
         * Exactly ten minutes after the current time, with no rounding.
         */
        fun getEndTimeInTenMinutes(): Long {
            return System.currentTimeMillis() + 600000L
        }

        /**
         * 20 hours after the start of the current hour.
         */
        fun getDefaultEndTime(): Long {
            return getTimeAfterHours(20L)
        }

        /**
         * 48 hours after the start of the current hour.
         */
        fun getEndTimeInTwoDays(): Long {
            return getTimeAfterHours(48L)
        }

        /**
         * Writes to the same "Challenges" file used by challengePreferences. Putting a null PIN
         * removes the key.
         */
        fun saveFirstLaunchPinCode(pin: String?) {
            val editor = RenvoriaApplication.getAppContext().getSharedPreferences("Challenges", Context.MODE_PRIVATE).edit()
            editor.putString("FirstLaunchPinCode", pin)
            editor.apply()
        }
    }
}
