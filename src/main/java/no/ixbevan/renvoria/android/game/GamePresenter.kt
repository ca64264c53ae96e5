/*
 * Runs one quiz game screen. Game state transitions arrive over the EventBus and become calls on
 * the GameView, and the view's answer, join and navigation calls become submissions on GameState.
 * Delayed work runs on one main-thread Handler through stored Runnables (answer result,
 * player-answered markers, challenge sync, correct-answer read-aloud, all-players-answered
 * reveal), and async read-aloud and result work runs on a coroutine scope tied to Dispatchers.Main
 * and job. Challenge games add a network path: a nickname join request, polling of answers while
 * resumed, and result submission plus answer fetching before scores are shown. The presenter
 * registers itself on the EventBus in init, so onDestroy must run to unregister it and drop
 * pending callbacks, the timer and coroutines.
 */
package no.ixbevan.renvoria.android.game

import android.content.SharedPreferences
import android.graphics.PointF
import android.os.CountDownTimer
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.solterex.RandomStickerModel
import challenge.ChallengeInvitationClosedEvent
import app.challenge.ChallengeManager
import challenge.ChallengeUpdatedEvent
import challengeevents.ChallengeAnswersAddedEvent
import characters.CharacterRepository
import app.character.factories.GameCharacterManager
import delegates.GamePresenterDelegate
import syvavel.SyvaVelManager
import app.syvavel.SyvaVelRepository
import app.android.isNotNullOrEmpty
import app.android.orFalse
import app.android.orZero
import featureflags.BitmojiFeature
import gameeventtracking.GameEventManager
import gameevents.ChallengeJoinedEvent
import gameevents.JoinChallengeFailedEvent
import game.state.GameStateHolder
import game.state.PlayersUpdatedEvent
import gamelauncher.KahootGameLauncher
import app.game.screen.GameView
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import meet.livesharing.hasAnsweredQuestion
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.events.DidUpdateUserDataEvent
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.AnalyticsGameMode
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.avatars.model.EmojiType
import no.ixbevan.renvoria.android.avatars.model.Reaction
import no.ixbevan.renvoria.android.avatars.model.ReactionSet
import no.ixbevan.renvoria.android.avatars.model.ReactionSubType
import no.ixbevan.renvoria.android.avatars.model.ReactionType
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.solterex.SolterexManager
import no.ixbevan.renvoria.android.common.AvatarType
import no.ixbevan.renvoria.android.common.GameInfoBase
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.ThemeRepository
import no.ixbevan.renvoria.android.data.ValueCallback2
import no.ixbevan.renvoria.android.data.entities.Answer
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.data.entities.GameChildEntity
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.data.RenvoriaRepository
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository
import no.ixbevan.renvoria.android.game.nano.AnswerFeedback
import no.ixbevan.renvoria.android.googlemeet.ChallengeMeetLiveSharingState
import no.ixbevan.renvoria.android.profile.Language
import no.ixbevan.renvoria.android.readaloud.ReadAloudStyle
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository
import no.ixbevan.renvoria.android.readaloud.model.AudioItems
import no.ixbevan.renvoria.android.readaloud.model.ReadAloudType
import no.ixbevan.renvoria.android.restapi.models.ChallengePayloadModel
import no.ixbevan.renvoria.android.restapi.models.ErrorType
import no.ixbevan.renvoria.android.ui.components.character.AccessoryUiData
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData
import okhttp3.ResponseBody
import onboarding.OnboardingManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import playback.GamePlaybackManager
import app.playerid.PlayerIdRepository
import postchallenge.shouldShowPostChallengeDialog
import postchallenge.showPostChallengeDialog
import questionmodes.QuestionModeHelper
import reactions.ReactionsController
import app.readaloud2.ReadAloudStatus
import app.readaloud2.ApiResult
import retrofit2.Response
import skinmanagement.SkinsManager
import app.api.findHappyReaction
import app.api.findSadOrAngryReaction
import app.api.getFirstReaction
import app.audio2.SoundManager
import app.theme.RenvoriaTheme
import utils.getStringResource
import app.api.isLanguage
import utils.mapLiveData
import bellalor.BellaLorManager

class GamePresenter(private val gameView: GameView) : GameInfoBase() {

    /**
     * The lateinit properties are read without checks, so each must be set before any method
     * reaches it or Kotlin throws UninitializedPropertyAccessException; in this class only the
     * inject call in init can set them.
     */
    lateinit var reactionAssetsRepository: ReactionAssetsRepository
    /**
     * Set only by startQuestionTimer and cleared by stopTimer, so null means no countdown is
     * running or shown.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * True from the moment joinChallenge sends the request until the success or failure handler
     * runs; while true, joinWithNickname neither repeats the join nor runs the nickname-taken
     * check.
     */
    private var isJoiningChallenge = false
    private var lastNickname: String? = null
    /**
     * A single Runnable that is posted once per answering player with different delays;
     * removeCallbacks on it drops every pending post at once, so it is kept for reuse instead of
     * being cleared.
     */
    private var playerAnsweredRunnable: Runnable? = null
    /**
     * Non-null only while polling is active; syncChallengeAndReschedule reposts it only when
     * non-null, so nulling it in stopChallengeSync ends the loop even if a run is already
     * executing.
     */
    private var challengeSyncRunnable: Runnable? = null
    /**
     * Built by prepareAnswerResult for the answer just submitted and posted after the
     * answer-result delay, unless the question waits for all answers.
     */
    private var answerResultRunnable: Runnable? = null
    private var answerReadAloudRunnable: Runnable? = null
    /**
     * Non-null means a delayed reveal is pending; didAddChallengeAnswers uses this to reveal early
     * when answers arrive.
     */
    private var allPlayersAnsweredRunnable: Runnable? = null
    private var reactionsController: ReactionsController? = null
    /**
     * Bot player to reaction set, filled asynchronously by loadBotReactionSet; null until the
     * first question creates the map, and bots whose set has not arrived send no reaction.
     */
    private var botReactionSets: MutableMap<GameChildEntity, ReactionSet?>? = null
    /**
     * Reset at the start of each question timer and set by markAnswered; once true, question music
     * is not resumed and automatic read-aloud is not started.
     */
    private var answerSubmitted = false
    private var isReleased = false
    /**
     * Zero means score calculation has not started; startScoreCalculation stores the wall-clock
     * start so showScoreResults can keep the calculating screen up for the rest of one second.
     */
    private var scoreCalculationStartTime: Long = 0
    /**
     * When true, getAnswerFeedback returns NONE, nano study skips the try-again screen, and the
     * answer-result delay shrinks by 600 ms for questions without instant feedback.
     */
    private var skipAnswerFeedback = false
    private var answerReadAloudAvailable = false
    /**
     * When non-null, replaces the current question index for everything that concerns the answered
     * question: the submitted index, feedback, bot reactions and player-answered scheduling.
     */
    private var indexOverride: Int? = null
    lateinit var gameState: GameState
    lateinit var accountManager: AccountManager
    lateinit var subscriptionRepository: SubscriptionRepository
    lateinit var playerIdRepository: PlayerIdRepository
    lateinit var syvaVelRepository: SyvaVelRepository
    lateinit var syvaVelManager: SyvaVelManager
    lateinit var renvoriaGameLauncher: KahootGameLauncher
    lateinit var challengeManager: ChallengeManager
    lateinit var onboardingManager: OnboardingManager
    lateinit var solterexRepository: SolterexManager
    lateinit var renvoriaCollection: RenvoriaCollection
    lateinit var gameEventManager: GameEventManager
    lateinit var readAloudRepository: ReadAloudRepository
    lateinit var gamePlaybackManager: GamePlaybackManager
    lateinit var themeRepository: ThemeRepository
    lateinit var renvoriaRepository: RenvoriaRepository
    lateinit var bellaLorManager: BellaLorManager
    lateinit var renvoriaWorkspaceManager: RenvoriaWorkspaceManager
    lateinit var characterManager: GameCharacterManager
    lateinit var skinsManager: SkinsManager
    lateinit var characterRepository: CharacterRepository
    lateinit var skinsRepository: SkinsRepository
    private var job: Job = Job()
    /**
     * Declared after job because property initializers run in order and getCoroutineContext reads
     * job; the scope's context holds that job, so cancelling either one stops every coroutine
     * launched here.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(getCoroutineContext())
    /**
     * The no-argument Handler binds to the looper of the creating thread, so the presenter must be
     * built on a thread with a looper, and every delayed Runnable then runs on that thread.
     */
    private val handler = Handler()
    /**
     * Stays true until the first submitAnswer call; read-aloud failure analytics are sent only
     * while it is true.
     */
    private var beforeFirstAnswer = true
    /**
     * Starts true so no read-aloud is fetched or played before onResume clears it; onPause sets it
     * again.
     */
    private var paused = true
    private var currentReadAloudMode = ReadAloudStyle.DEFAULT
    private val presenterDelegate = GamePresenterDelegate(this)
    private val listLiveData = MutableLiveData<List<Any>>(emptyList())

    /**
     * Registration happens after injection, so event handlers can rely on the injected fields;
     * EventBus holds this presenter until onDestroy unregisters it.
     */
    init {
        RenvoriaApplication.getComponent(RenvoriaApplication.getInstance()).inject(this)
        EventBus.getDefault().register(this)
    }

    /**
     * Refreshes only when online and only for challenges with at most 200 players; a challenge
     * with 201 players is never refreshed by the periodic sync or the live-sharing trigger.
     */
    private fun syncChallengeAnswers() {
        if (RenvoriaApplication.isNetworkConnected()) {
            val game = gameState.game
            if (game != null && game.isChallenge() && game.getPlayers().size <= 200) {
                challengeManager.refreshChallengeAnswers(game)
            }
        }
    }

    /**
     * The start time is stored before branching so the one-second minimum display is measured from
     * here. When everyone has answered, results are submitted first and answers fetched
     * afterwards; otherwise answers are fetched straight away.
     */
    private fun startScoreCalculation(game: RenvoriaGame) {
        gameView.onAnswerDone(getTheme())
        scoreCalculationStartTime = System.currentTimeMillis()
        if (gameState.hasAllPlayersAnswered(game)) {
            submitChallengeAnswers(game)
        } else {
            fetchChallengeAnswers(game)
        }
    }

    /**
     * Live sharing uses the owner player's id and namerator games return an empty string. Other
     * games take the last saved nickname from the "Prefs" store (mode 0 is MODE_PRIVATE), falling
     * back to the account username when no nickname was saved yet.
     */
    private fun getDefaultNickname(): String? {
        val game = gameState.game
        return if (game != null && game.isLiveSharing()) {
            gameState.getOwnerPlayer()?.getPlayerId()
        } else {
            val currentGame = gameState.game
            if (currentGame != null && currentGame.isNamerator()) {
                ""
            } else {
                RenvoriaApplication.getInstance().getSharedPreferences("Prefs", 0)
                    .getString("LastNickname", accountManager.getUsername())
            }
        }
    }

    /**
     * The sound's completion callback starts the delayed read-aloud of correct answers, so that
     * read-aloud happens only when the sound plays. Feedback is shown at once without waiting for
     * the sound, and the game is then reloaded from the repository.
     */
    private fun showAnswerResult(questionIndex: Int, choice: Int) {
        if (gameState.shouldPlayAnswerResultSound()) {
            gameView.getStateFlow().playSound(getAnswerResultSound(), onCompletion = { onAnswerResultSoundFinished() })
        }
        showAnswerFeedback(questionIndex, choice, getAnswerFeedback())
        reloadGame()
    }

    /**
     * The stored maximum only grows: answering question 2 after reaching 5 leaves it at 5.
     */
    private fun showAnswerFeedback(questionIndex: Int, choice: Int?, feedback: AnswerFeedback) {
        if (gameState.getMaxQuestionIndex() < questionIndex) {
            gameState.setMaxQuestionIndex(questionIndex)
        }
        gameView.showAnswerFeedback(choice, feedback)
    }

    /**
     * Reads an errorCode from the JSON error body; a parse failure or a non-Int value leaves it
     * null and falls back to the default message. Known codes pick a specific message,
     * NICKNAME_EXISTS also regenerates a namerator nickname, and a JoinChallengeFailedEvent is
     * posted whenever a code was read. With no body, an offline device gets the no-connection
     * message. Every path re-enables the join button and clears isJoiningChallenge.
     */
    private fun onJoinChallengeFailed(game: RenvoriaGame, errorBody: ResponseBody?) {
        var messageId = com.renvoria.kids.R.string.default_error_message
        var isKnownError: Boolean
        if (errorBody != null) {
            var errorCode: Int? = null
            try {
                // errorBody.string() reads the body stream, so the body is consumed here and
                // cannot be read again.
                errorCode = JSONObject(errorBody.string()).get("errorCode") as Int
            } catch (e: Exception) {
            }
            if (errorCode == null) {
                isKnownError = false
            } else {
                // Set before the when so that, if fromCode throws, the swallowed exception leaves
                // isKnownError true with the default message and no event posted.
                isKnownError = true
                try {
                    when (ErrorType.fromCode(errorCode)) {
                        ErrorType.MAX_PLAYERS_REACHED -> {
                            messageId = com.renvoria.kids.R.string.join_game_assignment_full
                            isKnownError = true
                        }
                        ErrorType.NICKNAME_WITH_PROFANITY -> {
                            messageId = com.renvoria.kids.R.string.join_game_nickname_bad
                            isKnownError = true
                        }
                        ErrorType.NICKNAME_EXISTS -> {
                            messageId = com.renvoria.kids.R.string.join_game_nickname_taken
                            if (game.isNamerator()) {
                                gameState.regenerateNickname()
                            }
                            isKnownError = true
                        }
                        ErrorType.PARTICIPANT_ID_ALREADY_EXISTS -> {
                            messageId = com.renvoria.kids.R.string.assignment_join_game_player_identifier_used
                            isKnownError = true
                        }
                        else -> isKnownError = false
                    }
                    EventBus.getDefault().post(JoinChallengeFailedEvent(game, errorCode, getStringResource(messageId)))
                } catch (e: Exception) {
                }
            }
        } else {
            if (!RenvoriaApplication.isNetworkConnected()) {
                messageId = com.renvoria.kids.R.string.no_internet_connection
            }
            isKnownError = false
        }
        val message = RenvoriaApplication.getInstance().getResources().getString(messageId)
        gameView.showErrorMessage(message, isKnownError, true)
        gameView.setJoinEnabled(true)
        isJoiningChallenge = false
    }

    /**
     * Posted 300 ms after the result sound ends and stored so cancelAnswerReadAloud can remove it
     * before it fires.
     */
    private fun onAnswerResultSoundFinished() {
        if (shouldReadAloudAnswers()) {
            val runnable = Runnable { readAloudCorrectAnswers() }
            answerReadAloudRunnable = runnable
            handler.postDelayed(runnable, 300L)
        }
    }

    /**
     * The avatar id comes from the payload user whose nickname matches, and a missing challenge id
     * becomes an empty string. With a live game the state creates the player; without one an owner
     * entity is built and saved directly. The joined event is posted before the player is set on
     * the state.
     */
    private fun onChallengeJoined(game: RenvoriaGame, model: ChallengePayloadModel, nickname: String, participantId: String?) {
        val playerCid = model.playerCid
        val challengeId = model.challenge?.challengeId ?: ""
        getEmoteSetId(model, nickname)
        val avatarId = getSolterexAvatarId(model, nickname)
        saveLastNickname(nickname)
        val player: GameChildEntity
        if (gameState.game != null) {
            player = gameState.joinChallenge(nickname, playerCid, challengeId, participantId, avatarId)
        } else {
            player = GameChildEntity(game, nickname, playerCid, null, null, participantId, Player.PlayerType.OWNER, avatarId)
            player.save()
        }
        isJoiningChallenge = false
        EventBus.getDefault().post(ChallengeJoinedEvent(game, player))
        gameState.setPlayer(player)
    }

    /**
     * Outside nano study, every transition first cancels the countdown, the pending answer result
     * and the pending all-answered reveal, so nothing queued for the previous state fires into the
     * new one. In nano study these survive transitions.
     */
    private fun onGameStateChanged(state: GameSession.GameState) {
        if (!isNanoStudyMode()) {
            stopTimer()
            cancelAnswerResult()
            cancelAllPlayersAnswered()
        }
        val question = gameState.getCurrentQuestion()
        val questionIndex = gameState.questionIndex
        val hasTimeLimit = gameState.shouldUseTimeBonus()
        when (state) {
            GameSession.GameState.RENVORIA_BY_INTRO -> {
                gameView.showCreatorName(getDocument()?.getTitle() ?: "", getTheme())
            }
            GameSession.GameState.JOINGAME -> {
                bellaLorManager.stopBellaLor()
                val questionCount = gameState.getQuestionCount()
                gameView.showPlayerResult(gameState.quiz, gameState.game, questionCount, getDefaultNickname(), getTheme())
                val document = gameState.quiz
                // A null quiz gives orFalse() false, so the lobby music still plays; it is skipped
                // only when the quiz reports a video.
                if (!document?.hasVideo().orFalse()) {
                    gameView.getStateFlow().playSound(GameSound.LOBBY_MUSIC, loop = true)
                }
            }
            GameSession.GameState.START_GAME_INTRO -> {
                bellaLorManager.stopBellaLor()
                showStartGameIntro()
            }
            GameSession.GameState.QUESTION -> {
                bellaLorManager.setTargetCount(questionIndex)
                // Reaction sets are loaded once, on the first question at index 0, so owner and
                // bot sets exist before any answer sends a reaction.
                if (questionIndex == 0 && gameState.isFirstQuestion()) {
                    loadReactionSets()
                }
                showQuestion(question, questionIndex, hasTimeLimit)
            }
            GameSession.GameState.WAIT_FOR_ALL_ANSWERS -> {
                gameView.showWaitingForAnswers()
                // The live-sharing state may already report all players answered before this
                // transition, so it is checked here as well as in the LiveData mapping.
                val liveState = getMeetLiveSharingState()
                if (liveState != null) {
                    onMeetLiveSharingStateChanged(liveState)
                }
            }
            GameSession.GameState.ANSWERRESULT -> {
                // In live sharing the feedback is shown again on the result screen, but only when
                // the answered question's type allows revealing the answer.
                if (isMeetLiveSharing() && gameState.getCurrentQuestion() != null && isAnswerRevealable()) {
                    showAnswerFeedback(gameState.questionIndex, gameState.selectedIndex, getAnswerFeedback())
                }
                val answer = gameState.lastAnswer
                gameView.showQuestion(
                    question,
                    gameState.isCorrectAnswer(),
                    gameState.isPartial(),
                    gameState.getOwnerScore(),
                    gameState.getOwnerRank(),
                    gameState.lastPoints,
                    answer?.getText(),
                    currentReadAloudMode,
                    getTheme()
                )
                preloadPlayerReaction()
            }
            GameSession.GameState.ANSWERRESULT_SURVEY -> {
                bellaLorManager.stopBellaLor()
                val stats = RenvoriaGame.buildAnswerStats(gameState.getPlayers(), gameState.getOwnerPlayer(), gameState.getCurrentQuestion(), gameState.questionIndex)
                gameView.showStats(stats, getTheme())
            }
            GameSession.GameState.SCOREBOARD -> {
                bellaLorManager.stopBellaLor()
                // The ranking is shown only after the players' answers for this question index
                // have loaded.
                loadScoreboard(gameState.questionIndex, ValueCallback2 { players -> showScoreboard(players) })
            }
            GameSession.GameState.CALCULATE_SCORES -> {
                bellaLorManager.stopBellaLor()
                val scoreGame = getGame()
                if (scoreGame != null) {
                    startScoreCalculation(scoreGame)
                }
            }
            GameSession.GameState.FINISHED_GAME -> {
                bellaLorManager.stopBellaLor()
                val finishedGame = getGame()
                if (finishedGame != null) {
                    onGameFinished(finishedGame)
                }
            }
            GameSession.GameState.FINISH_SMART_PRACTICE_GAME -> {
                finishSmartPractice()
                bellaLorManager.finishGoalProgress(gameState.quiz, true, true)
                gameView.onFinishSmartPractice()
            }
            GameSession.GameState.NONE -> {
                bellaLorManager.stopBellaLor()
                checkLiveSharingEnded()
            }
        }
    }

    /**
     * Pending player-answered markers are cancelled so they do not appear over the ranking.
     */
    private fun showScoreboard(players: List<GameChildEntity>) {
        gameView.showRanking(players, gameState.questionIndex, getTheme())
        cancelPlayerAnsweredCallbacks()
    }

    /**
     * The checks run in order and the first match wins: games needing score calculation show
     * results if calculation started, else the finished screen with true. Challenges may show the
     * post-challenge dialog, decided from the game end time (0 when there is no game), before
     * post-game. Classic mode finishes goal progress in a coroutine, then launches results and
     * closes. All other games show the finished screen with false.
     */
    private fun onGameFinished(game: RenvoriaGame) {
        if (game.requiresScoreCalculation()) {
            if (isScoreCalculationStarted()) {
                showScoreResults(game)
            } else {
                gameView.showGameFinished(true)
            }
        } else if (game.isChallenge()) {
            val currentGame = gameState.game
            if (shouldShowPostChallengeDialog(currentGame?.getEndTime().orZero())) {
                val activity = gameView.getActivity()
                if (activity != null) {
                    showPostChallengeDialog(activity) {
                        launchPostGame()
                        gameView.showGameFinished(false)
                    }
                }
            } else {
                launchPostGame()
                gameView.showGameFinished(false)
            }
        } else if (gameState.isClassicMode()) {
            // Running inside coroutineScope ties this to the presenter, so onDestroy cancels it if
            // it has not finished.
            coroutineScope.launch {
                bellaLorManager.finishGoalProgress(gameState.quiz, false, true)
                val activity = gameView.getActivity()
                if (activity != null) {
                    renvoriaGameLauncher.launchGameResults(activity, game, false)
                }
                gameView.close()
            }
        } else {
            gameView.showGameFinished(false)
        }
    }

    private fun showTryAgain(choice: Int) {
        gameView.showTryAgain(choice, getAnswerFeedback())
    }

    /**
     * Combining Main with job makes every launch run on the main thread and lets job.cancel stop
     * all of them together.
     */
    private fun getCoroutineContext(): CoroutineContext {
        return Dispatchers.Main + job
    }

    /**
     * The pending runnable is cleared first, so a later didAddChallengeAnswers sees null and does
     * not reveal a second time.
     */
    private fun onAllPlayersAnswered() {
        cancelAllPlayersAnswered()
        showAnswerFeedback(gameState.questionIndex, gameState.selectedIndex, getAnswerFeedback())
        gameState.setAllAnswered(true)
    }

    /**
     * Only the live-sharing host ends the game here, when the shared state is missing or no longer
     * carries a challenge.
     */
    private fun checkLiveSharingEnded() {
        if (isMeetLiveSharing() && isMeetLiveSharingHost()) {
            val liveState = getMeetLiveSharingState()
            if (liveState == null || !liveState.hasChallenge()) {
                gameView.showGameFinished(true)
            }
        }
    }

    private fun showScoreResults(game: RenvoriaGame) {
        // Keep the calculating-scores screen visible for at least one second
        val delay = (1000 - (System.currentTimeMillis() - scoreCalculationStartTime)).coerceIn(0L, 1000L)
        handler.postDelayed({ onScoresCalculated(game) }, delay)
    }

    /**
     * Picks the first challenge user whose nickname equals the joined nickname; null when the
     * payload has no challenge, no user list or no match.
     */
    private fun getEmoteSetId(model: ChallengePayloadModel, nickname: String): String? {
        return model.challenge?.challengeUsersList
            ?.firstOrNull { it?.nickname == nickname }
            ?.emoteSetId
    }

    /**
     * The results screen launches two seconds after the view is told results are ready.
     */
    private fun onScoresCalculated(game: RenvoriaGame) {
        gameView.onResultsReady()
        handler.postDelayed({ launchGameResults(game) }, 2000L)
    }

    /**
     * The view is closed even when no activity is available to launch results from.
     */
    private fun launchGameResults(game: RenvoriaGame) {
        val activity = gameView.getActivity()
        if (activity != null) {
            renvoriaGameLauncher.launchGameResults(activity, game)
        }
        gameView.close()
    }

    private fun isReadAloudEnabled(): Boolean {
        return getReadAloudConfig().isUsable()
    }

    /**
     * Conditions are checked in order and the first true one wins; null when there is no game or
     * none match.
     */
    private fun getAnalyticsGameMode(): AnalyticsGameMode? {
        return when {
            getGame()?.isClassic() == true -> AnalyticsGameMode.CLASSIC
            getGame()?.isTestYourself() == true -> AnalyticsGameMode.TEST_YOURSELF
            getGame()?.isPracticeGame() == true -> AnalyticsGameMode.PRACTICE
            getGame()?.isChallenge() == true -> AnalyticsGameMode.CHALLENGE
            else -> null
        }
    }

    /**
     * With solterex reactions off the avatar is hidden; otherwise the account picture is shown
     * only for SOLTEREX avatar accounts and the default avatar for the rest.
     */
    private fun updateProfileAvatar() {
        if (hasSolterexReactions()) {
            if (accountManager.getAvatarType() == AvatarType.SOLTEREX) {
                gameView.showSolterexAvatar(accountManager.getPicture())
            } else {
                gameView.showDefaultAvatar()
            }
        } else {
            gameView.hideAvatar()
        }
    }

    private fun updateSolterexAvatar() {
        if (!hasSolterexReactions()) {
            return
        }
        // The promo shows only when the user has no solterex avatar and the feature flag is not
        // false; a null flag counts as enabled. Showing it records the banner as seen.
        if (!accountManager.userHasSolterexAvatar() && BitmojiFeature.isPromoEnabled() != false) {
            if (solterexRepository.isBannerDue) {
                gameView.showSolterexPromo()
                solterexRepository.saveLastBannerSeen()
            } else {
                gameView.hideSolterexPromo()
            }
        } else {
            gameView.hideSolterexPromo()
        }
    }

    /**
     * Removes the posted answer result and clears the reference so a later submit builds a fresh
     * one.
     */
    private fun cancelAnswerResult() {
        val runnable = answerResultRunnable
        if (runnable != null) {
            handler.removeCallbacks(runnable)
        }
        answerResultRunnable = null
    }

    /**
     * Two passes: first every state player's nickname is shown, including players with a null id,
     * then the ids of game players with a solterex avatar are collected. hasOwner and
     * ownerAvatarId come only from that avatar pass, and a null avatar id is sent as an empty
     * string.
     */
    private fun showPlayerAvatars() {
        for (player in gameState.getPlayers()) {
            val isOwner = player.getType() == Player.PlayerType.OWNER
            gameView.showNickname(player.getPlayerId(), player.getSolterexAvatarId(), isOwner)
        }
        val avatarIds = ArrayList<String>()
        var hasOwner = false
        var ownerAvatarId: String? = null
        val players = getGame()?.getPlayers()
        if (players != null) {
            for (player in players) {
                if (player.hasSolterexAvatar()) {
                    val isOwner = player.getType() == Player.PlayerType.OWNER
                    if (isOwner) {
                        ownerAvatarId = player.getSolterexAvatarId()
                    }
                    hasOwner = hasOwner || isOwner
                    avatarIds.add(player.getSolterexAvatarId() ?: "")
                }
            }
        }
        gameView.showAvatars(avatarIds, hasOwner, ownerAvatarId)
        updateSolterexAvatar()
    }

    private fun cancelAllPlayersAnswered() {
        val runnable = allPlayersAnsweredRunnable
        if (runnable != null) {
            handler.removeCallbacks(runnable)
        }
        allPlayersAnsweredRunnable = null
    }

    /**
     * The coroutine runs on the main thread. Data goes to onReadAloudLoaded; Error offers a retry
     * dialog only for user-initiated requests, and the retry re-enters this method with the same
     * arguments. Any other result marks the document unlockable when it is a locked, unlockable
     * result, shows status with language-not-detected and outdated flags, and reports the failure.
     */
    private fun requestReadAloud(renvoriaId: String?, question: QuestionEntity?, shouldPlay: Boolean, isUserInitiated: Boolean) {
        // With read aloud off or no renvoria id the question music resumes; when paused or with no
        // question nothing plays, and ARC devices report a failure.
        if (isReadAloudEnabled() && renvoriaId != null) {
            if (question != null && !paused) {
                coroutineScope.launch {
                    val result = fetchAudioItems(renvoriaId, question.index)
                    if (result is ApiResult.Data) {
                        onReadAloudLoaded(result, question, shouldPlay, isUserInitiated)
                    } else if (result is ApiResult.Error) {
                        if (isUserInitiated) {
                            RenvoriaDialog.showGeneric(
                                gameView.getActivity(),
                                { requestReadAloud(renvoriaId, question, shouldPlay, isUserInitiated) },
                                { }
                            )
                        }
                        gameView.showReadAloudStatus(getReadAloudConfig(), question, gameState.getQuestionCount())
                    } else {
                        getGame()?.getDocument()?.setReadAloudUnlockable(result is ReadAloudResult.Locked && result.isUnlockable())
                        gameView.showReadAloudStatus(
                            getReadAloudConfig(result is ApiResult.LanguageNotDetected, result is ApiResult.RenvoriaIsOutdated),
                            question,
                            gameState.getQuestionCount()
                        )
                        sendReadAloudFailed(result.errorMessage, result.errorCode)
                    }
                }
                return
            }
            if (RenvoriaApplication.isArcDevice()) {
                sendReadAloudFailed("Screen reader enabled", 0)
            }
            return
        }
        resumeQuestionMusic()
    }

    /**
     * Unlike showPlayerAvatars, players without an id are skipped.
     */
    private fun showPlayerNicknames() {
        for (player in gameState.getPlayers()) {
            val isOwner = player.getType() == Player.PlayerType.OWNER
            if (player.getPlayerId() != null) {
                gameView.showNickname(player.getPlayerId(), player.getSolterexAvatarId(), isOwner)
            }
        }
    }

    private fun resetAnswerHighlights() {
        for (index in gameView.getVisibleAnswerIndices()) {
            gameView.resetAnswerHighlight(index.toInt())
        }
    }

    /**
     * Pending correct-answer read-aloud and player-answered markers from the previous question are
     * cancelled before the new one is shown. The background URL is used only when the answered
     * question (which honours indexOverride) has a background image. The full question time is
     * shown until the timer starts.
     */
    private fun showQuestion(question: QuestionEntity?, questionIndex: Int, hasTimeLimit: Boolean) {
        cancelAnswerReadAloud()
        cancelPlayerAnsweredCallbacks()
        if (question != null) {
            val backgroundImageUrl = if (hasBackgroundImage()) question.backgroundImageUrl else null
            val isSelfPaced = isSelfPacedQuestion(question)
            gameView.showQuestionResult(question, questionIndex, getTheme(), backgroundImageUrl, isQuestionIntroPending(question), hasTimeLimit, currentReadAloudMode, isSelfPaced)
            // Starts fetching this question's audio items early; the result is discarded here, and
            // playback fetches again through fetchAudioItems.
            preloadReadAloud()
            showQuestionTime()
        }
    }

    /**
     * Question time is in milliseconds and is truncated to whole seconds: 20000 shows 20, 1500
     * shows 1.
     */
    private fun showQuestionTime() {
        val question = gameState.getCurrentQuestion()
        if (question != null) {
            val time = question.time
            gameView.setRemainingTime((time / 1000).toInt())
        }
    }

    /**
     * Only removes pending posts; the Runnable is kept so postPlayerAnswered can reuse it.
     */
    private fun cancelPlayerAnsweredCallbacks() {
        val runnable = playerAnsweredRunnable
        if (runnable != null) {
            handler.removeCallbacks(runnable)
        }
    }

    /**
     * Question music is resumed and old read-aloud state is cleared before the new sequence
     * starts.
     */
    private fun playQuestionAudio(questionItem: AudioItems?, answerItems: List<AudioItems>, question: QuestionEntity, isUserInitiated: Boolean) {
        resumeMusicAndStopReadAloud()
        playReadAloud(questionItem?.url, answerItems, question, isUserInitiated)
    }

    private fun showStartGameIntro() {
        gameView.onCountdownStart()
    }

    /**
     * Answer audio plays only for question types other than puzzle, open-ended, brainstorm and
     * slider, only when the question is not English-only or the app language is English, and only
     * when not paused; otherwise read-aloud stops and just the question audio plays with no
     * answers.
     */
    private fun playReadAloud(
        questionAudioUrl: String?,
        answerItems: List<AudioItems>,
        question: QuestionEntity,
        isUserInitiated: Boolean,
        playAllAnswers: Boolean = false
    ) {
        if (!question.isPuzzle() && !question.isOpenEnded() && !question.isBrainstorm() && !question.isSlider()) {
            val currentQuestion = gameState.getCurrentQuestion()
            if ((currentQuestion == null || !currentQuestion.isEnglishOnly() || isLanguage(Language.ENGLISH)) && !paused) {
                // With answer items at indices 0 to 3 and visible answers [0, 2], only 0 and 2
                // play; if no visible index matches, all four play. playAllAnswers skips this
                // filter.
                val visibleItems: Collection<AudioItems> = if (playAllAnswers) {
                    answerItems
                } else {
                    val items = ArrayList<AudioItems>()
                    for (index in gameView.getVisibleAnswerIndices()) {
                        val answerIndex = index.toInt()
                        val item = answerItems.firstOrNull { it.index == answerIndex }
                        if (item != null) {
                            items.add(item)
                        }
                    }
                    items
                }
                val itemsToPlay = if (visibleItems.isEmpty()) answerItems else visibleItems
                val urls = itemsToPlay.map { it.url }
                val indices = itemsToPlay.map { it.index }
                // With no question audio and no answer items nothing plays, and answer read-aloud
                // is marked unavailable.
                if (questionAudioUrl == null) {
                    if (answerItems.isNotEmpty()) {
                        gameView.playAudioSequence(null, urls, indices, question, isUserInitiated)
                    } else {
                        answerReadAloudAvailable = false
                    }
                } else {
                    gameView.playAudioSequence(questionAudioUrl, urls, indices, question, isUserInitiated)
                }
                return
            }
        }
        stopReadAloud()
        gameView.playAudioSequence(questionAudioUrl, emptyList(), emptyList(), question, isUserInitiated)
    }

    /**
     * Correctness is taken from the owner score being positive; the value used to pick the sound
     * is the score when correct and the rank otherwise. Values 1 to 4 pick CORRECT1 or INCORRECT1
     * and anything else picks the MAX sounds: a score of 3 gives CORRECT1, a score of 0 with rank
     * 7 gives INCORRECTMAX.
     */
    private fun getAnswerResultSound(): GameSound {
        val isCorrect = gameState.getOwnerScore() > 0
        val streak = if (isCorrect) gameState.getOwnerScore() else gameState.getOwnerRank()
        return when (streak) {
            1 -> pickSound(isCorrect, GameSound.CORRECT1, GameSound.INCORRECT1)
            2 -> pickSound(isCorrect, GameSound.CORRECT1, GameSound.INCORRECT1)
            3 -> pickSound(isCorrect, GameSound.CORRECT1, GameSound.INCORRECT1)
            4 -> pickSound(isCorrect, GameSound.CORRECT1, GameSound.INCORRECT1)
            else -> pickSound(isCorrect, GameSound.CORRECTMAX, GameSound.INCORRECTMAX)
        }
    }

    private fun getAnsweredQuestionIndex(): Int {
        return indexOverride ?: gameState.questionIndex
    }

    private fun pickSound(isCorrect: Boolean, correctSound: GameSound, incorrectSound: GameSound): GameSound {
        return if (!isCorrect) incorrectSound else correctSound
    }

    /**
     * Collects the indices of correct options, fetches the question's audio, and plays only the
     * answer and description items at those indices, with no question audio and all of them
     * regardless of visibility. For correct options 1 and 3 it plays items 1 and 3. A failed fetch
     * marks answer read-aloud unavailable.
     */
    private fun readAloudCorrectAnswers() {
        val renvoriaId = gameState.quiz?.getUuid()
        val question = gameState.getCurrentQuestion()
        if (renvoriaId != null && question != null) {
            val correctIndices = question.getAnswerOptions()
                .filter { it.isCorrect() }
                .map { it.getIndex() }
                .toSet()
            coroutineScope.launch {
                val result = fetchAudioItems(renvoriaId, question.index)
                if (result is ApiResult.Data) {
                    val answerItems = result.audioItems.filter {
                        it.type == ReadAloudType.ANSWER || it.type == ReadAloudType.DESCRIPTION
                    }
                    val correctItems = answerItems.filter { correctIndices.contains(it.index) }
                    setAnswerReadAloudAvailable(correctItems.isNotEmpty())
                    playReadAloud(null, correctItems, question, false, true)
                } else {
                    setAnswerReadAloudAvailable(false)
                }
            }
        }
    }

    /**
     * Test-yourself and nano study always use the background track. Other modes pick by question
     * time in milliseconds with inclusive upper bounds: 10000 gives the 10 track, 15000 the 20
     * track, 120000 the long track. A null, zero or negative time also gives the long track.
     */
    private fun getQuestionMusic(time: Long?): GameSound {
        if (!gameState.isTestYourselfMode() && !gameState.isNanoStudy()) {
            return if (time != null && time > 0L) {
                when {
                    time <= 10000L -> GameSound.QUESTION_ANSWER10RANDOM_MUSIC
                    time <= 20000L -> GameSound.QUESTION_ANSWER20RANDOM_MUSIC
                    time <= 30000L -> GameSound.QUESTION_ANSWER30RANDOM_MUSIC
                    time <= 45000L -> GameSound.QUESTION_ANSWER45_MUSIC
                    time <= 60000L -> GameSound.QUESTION_ANSWER60_MUSIC
                    time <= 90000L -> GameSound.QUESTION_ANSWER90_MUSIC
                    else -> GameSound.QUESTION_ANSWERLONG_MUSIC
                }
            } else {
                GameSound.QUESTION_ANSWERLONG_MUSIC
            }
        }
        return GameSound.TEST_YOURSELF_QUESTION_BACKGROUND_MUSIC
    }

    /**
     * Returns early when read-aloud is unusable, the quiz has no uuid or there is no current
     * question.
     */
    private fun preloadReadAloud() {
        if (!isReadAloudEnabled()) {
            return
        }
        val renvoriaId = gameState.quiz?.getUuid() ?: return
        val question = gameState.getCurrentQuestion() ?: return
        val questionIndex = question.index
        coroutineScope.launch {
            fetchAudioItems(renvoriaId, questionIndex)
        }
    }

    /**
     * Any running loop is stopped first so repeated onResume calls do not start parallel polls;
     * the first sync runs after one second and later ones every ten seconds.
     */
    private fun startChallengeSync() {
        stopChallengeSync()
        val runnable = Runnable { syncChallengeAndReschedule() }
        challengeSyncRunnable = runnable
        handler.postDelayed(runnable, 1000L)
    }

    /**
     * The callback's argument is destructured and its first component is the reaction; only a
     * non-null image URL is preloaded.
     */
    private fun preloadPlayerReaction() {
        if (hasSolterexReactions()) {
            getReactionsController()?.loadPlayerReaction { (reaction) ->
                GlideHelper.preloadImages(setOfNotNull(reaction?.getImageUrl()))
            }
        }
    }

    /**
     * Reposts itself only while challengeSyncRunnable is still set, so stopChallengeSync breaks
     * the chain.
     */
    private fun syncChallengeAndReschedule() {
        syncChallengeAnswers()
        val runnable = challengeSyncRunnable
        if (runnable != null) {
            handler.postDelayed(runnable, 10000L)
        }
    }

    /**
     * answerSubmitted is reset and the old timer stopped before the answer start is marked, so a
     * stale countdown cannot fire for the new question. Music plays unless the question has video
     * or is silent. Without a time bonus no countdown runs at all.
     */
    private fun startQuestionTimer() {
        answerSubmitted = false
        stopTimer()
        gameState.markAnswerStart()
        val question = gameState.getCurrentQuestion()
        if (question != null && !question.hasVideo() && !question.isSilent()) {
            val music = getQuestionMusic(question.time)
            val isMusicMuted = gameView.isMusicMuted()
            gameView.getStateFlow().playSound(music, isMusicMuted, isLongQuestionMusic(music))
        }
        if (!gameState.shouldUseTimeBonus()) {
            return
        }
        gameState.startTimer()
        // One second of grace is added to the deadline: a deadline 5000 ms away gives a 6000 ms
        // countdown; a deadline already past submits time-up at once unless the view already holds
        // an answer.
        val timeLeft = gameState.deadline + 1000 - Calendar.getInstance().getTimeInMillis()
        if (timeLeft < 0L) {
            if (!gameView.isAnswerSubmitted()) {
                timeUp()
            }
            return
        }
        gameView.showTimer()
        val timer = object : CountDownTimer(timeLeft, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                gameView.setRemainingTime((millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                // The view is checked again because the player may have answered after the timer
                // started.
                if (!gameView.isAnswerSubmitted()) {
                    timeUp()
                }
            }
        }
        countDownTimer = timer
        timer.start()
    }

    private fun stopChallengeSync() {
        val runnable = challengeSyncRunnable
        if (runnable != null) {
            handler.removeCallbacks(runnable)
        }
        challengeSyncRunnable = null
    }

    /**
     * Players' answers are updated first and this question's answers loaded second, and only then
     * does the callback get the players; with no game the callback is never called.
     */
    private fun loadScoreboard(questionIndex: Int, callback: ValueCallback2<List<GameChildEntity>>) {
        val game = getGame()
        if (game != null) {
            RenvoriaGameRepository.updateAnswersAsync(game.getPlayers()) {
                game.loadAnswers(questionIndex) {
                    callback.onValue(game.getPlayers())
                }
            }
        }
    }

    /**
     * apply writes asynchronously; getDefaultNickname reads the same key.
     */
    private fun saveLastNickname(nickname: String) {
        val editor: SharedPreferences.Editor = RenvoriaApplication.getInstance().getSharedPreferences("Prefs", 0).edit()
        editor.putString("LastNickname", nickname)
        editor.apply()
    }

    // Negative choice values are special answers (-3 time up, -7 accepted text, ...)
    private fun submitAnswer(
        choice: Int,
        choices: List<Int>? = null,
        text: String? = null,
        normalizedText: String? = null,
        value: Float = 0.0f,
        pin: PointF? = null
    ) {
        // Whether this is the first answer is read before the state records it, so the play event
        // fires once per game. Outside nano study a submission after time is up is dropped.
        val isFirstAnswer = !gameState.hasStartedPlaying()
        beforeFirstAnswer = false
        if (!isNanoStudyMode() && isTimeUp()) {
            return
        }
        // Index and question are captured before the state changes, so the result, feedback and
        // reactions refer to the question actually answered.
        val questionIndex = getAnsweredQuestionIndex()
        val question = getAnsweredQuestion()
        gameView.stopQuestionTimer()
        markAnswered()
        gameView.disableAnswers()
        gameView.hideHints()
        gameState.submitAnswer(questionIndex, choice, choices, text, normalizedText, value, pin)
        // A non-content question plays a pick sound (a pop in nano study); a content or missing
        // question stops the music instead, except in nano study and test-yourself.
        if (question != null && !question.isContent()) {
            if (isNanoStudyMode()) {
                gameView.getStateFlow().playEffect(GameSound.POP)
            } else {
                gameView.getStateFlow().playSound(GameSound.ANSWERPICKED)
            }
        } else if (!isNanoStudyMode() && !gameState.isTestYourselfMode()) {
            gameView.getStateFlow().stopMusic()
        }
        if (gameState.hasBots()) {
            sendBotReactions()
        }
        if (isFirstAnswer) {
            sendPlayEvent()
        }
        gameView.showSelectedAnswer(choice)
        gameView.onAnswerSubmitted()
        stopReadAloud()
        if (question != null) {
            // With skipAnswerFeedback and no instant feedback the delay shrinks by 600 ms, so 3000
            // becomes 2400.
            var delay = getAnswerResultDelay(question)
            if (skipAnswerFeedback && !question.isInstantFeedback()) {
                delay -= 600L
            }
            prepareAnswerResult(questionIndex, choice)
            // Self-paced questions reload and end at once; timed ones post the prepared result
            // after the delay unless the question waits for all answers, in which case the result
            // comes from a later state change.
            if (isSelfPacedQuestion(question)) {
                reloadGame()
                endQuestion()
            } else if (!gameState.shouldWaitForAnswers(question.type)) {
                val runnable = answerResultRunnable
                if (runnable != null) {
                    handler.postDelayed(runnable, delay)
                }
            }
            if (hasSolterexReactions()) {
                sendOwnReaction(question.isCorrectAnswer(choice, choices, value))
            }
        }
    }

    /**
     * A profile is built only when an activity is available; its reaction set is stored when it
     * arrives, so early answers may find no set for that bot.
     */
    private fun loadBotReactionSet(player: GameChildEntity) {
        val activity = gameView.getActivity()
        val profile = if (activity != null) BotReactionProfile.create(activity, player.getPlayerId()) else null
        if (profile != null) {
            getReactionsController()?.loadReactionSet(profile.getId()) { set ->
                botReactionSets?.put(player, set)
            }
        }
    }

    /**
     * An unanswered current question is submitted as time-up before smart practice finishes.
     */
    private fun finishSmartPractice() {
        val question = gameState.getCurrentQuestion()
        if (question != null && !hasAnswered(question)) {
            timeUp()
        }
    }

    /**
     * The loaded set is handed back to the controller for preloading so its images are ready
     * before the first reaction.
     */
    private fun loadOwnReactionSet(player: GameChildEntity) {
        getReactionsController()?.loadOwnReactionSet { set ->
            if (set != null) {
                getReactionsController()?.preloadReactionSet(set)
            }
        }
    }

    /**
     * Each bot with a loaded set reacts to its answer for the answered question: a happy reaction
     * when correct, a sad or angry one otherwise. Bots with no answer, or whose set has no
     * matching reaction, send nothing.
     */
    private fun sendBotReactions() {
        val players = getGame()?.getPlayers() ?: return
        for (player in players) {
            if (Player.PlayerType.BOT == player.getType()) {
                val set = botReactionSets?.get(player)
                if (set != null) {
                    val answer: Answer? = player.getAnswers().get(getAnsweredQuestionIndex())
                    val reaction = if (answer != null) {
                        if (answer.isCorrect()) set.findHappyReaction() else set.findSadOrAngryReaction()
                    } else {
                        null
                    }
                    if (reaction == null) {
                        set.getFirstReaction()
                        continue
                    }
                    getReactionsController()?.sendReaction(player.getPlayerId(), player.getPlayerCid(), reaction, true)
                }
            }
        }
    }

    /**
     * Returns false without checking when time is up; an accepted answer is submitted as code -7
     * and true is returned.
     */
    private fun checkAndSubmitTextAnswer(originalText: String, normalizedText: String): Boolean {
        if (isTimeUp()) {
            return false
        }
        val accepted = gameState.checkTypedAnswer(getAnsweredQuestionIndex(), originalText, normalizedText)
        if (accepted) {
            submitAnswer(-7)
        }
        return accepted
    }

    /**
     * The map is recreated before the game check, so it is empty rather than null even when there
     * is no game; only owner and bot players get sets loaded.
     */
    private fun loadReactionSets() {
        botReactionSets = HashMap()
        val players = getGame()?.getPlayers() ?: return
        for (player in players) {
            if (Player.PlayerType.OWNER == player.getType()) {
                loadOwnReactionSet(player)
                continue
            }
            if (Player.PlayerType.BOT == player.getType()) {
                loadBotReactionSet(player)
            }
        }
    }

    /**
     * Human players who already answered this question get a marker after their reaction time, and
     * bots after their time bonus for the question time (0 without a question). Players without an
     * answer do not count. The limit is checked after each increment, so at most 51 markers are
     * posted.
     */
    private fun schedulePlayerAnsweredCallbacks() {
        val questionIndex = getAnsweredQuestionIndex()
        var count = 0
        for (player in gameState.getPlayers()) {
            if (player.getType() != Player.PlayerType.BOT) {
                val answer = player.getAnswers().firstOrNull { it.getPosition() == questionIndex }
                if (answer != null) {
                    postPlayerAnswered(answer.getReactionTime())
                    count++
                }
            } else {
                val question = getAnsweredQuestion()
                postPlayerAnswered(gameState.getTimeBonus(player, question?.time.orZero()).toInt())
                count++
            }
            if (count > 50) {
                break
            }
        }
    }

    /**
     * Submits code -3; callers include the countdown, endQuestion and finishSmartPractice.
     */
    fun timeUp() {
        submitAnswer(-3)
    }

    /** Shows the whole seconds left on the question timer (QuestionCountdownTimer). */
    fun updateRemainingTime(seconds: Long) {
        gameView.setRemainingTime(seconds.toInt())
    }

    /**
     * Questions with neither video nor their own read-aloud audio play at once, whatever
     * shouldPlay says. Otherwise the status is shown and playback needs shouldPlay: a user request
     * always plays, an automatic one only while time remains and nothing is submitted.
     */
    private fun onReadAloudLoaded(result: ApiResult.Data, question: QuestionEntity, shouldPlay: Boolean, isUserInitiated: Boolean) {
        val questionItem = result.audioItems.firstOrNull { it.type == ReadAloudType.QUESTION }
        val answerItems = result.audioItems.filter {
            it.type == ReadAloudType.ANSWER || it.type == ReadAloudType.DESCRIPTION
        }
        if (!question.hasVideo() && !question.hasReadAloudAudio()) {
            playQuestionAudio(questionItem, answerItems, question, isUserInitiated)
        } else {
            gameView.showReadAloudStatus(getReadAloudConfig(), question, gameState.getQuestionCount())
            if (!shouldPlay) {
                return
            }
            if (isUserInitiated) {
                playQuestionAudio(questionItem, answerItems, question, true)
            } else if (!isTimeUp() && !answerSubmitted) {
                playQuestionAudio(questionItem, answerItems, question, isUserInitiated)
            }
        }
    }

    /**
     * The shared Runnable is created on first use; each call posts it again with its own delay.
     */
    private fun postPlayerAnswered(delay: Int) {
        if (playerAnsweredRunnable == null) {
            playerAnsweredRunnable = Runnable { gameView.showPlayerAnswered() }
        }
        val runnable = playerAnsweredRunnable
        if (runnable != null) {
            handler.postDelayed(runnable, delay.toLong())
        }
    }

    /**
     * Offline games are not reloaded; a missing game id is sent as 0.
     */
    private fun reloadGame() {
        if (!gameState.isOffline()) {
            RenvoriaGameRepository.loadGameById(getGame()?.getId() ?: 0L) { game -> onGameReloaded(game as RenvoriaGame) }
        }
    }

    private fun hasSelectedSkin(): Boolean {
        return skinsRepository.getSelectedSkin() != null
    }

    /**
     * The state is updated before the view is redrawn so view callbacks see the new game.
     */
    private fun onGameReloaded(game: RenvoriaGame) {
        gameState.updateGame(game)
        gameView.showGame(game, true)
    }

    /**
     * Passes the challenge id and the game's modified time to the manager; completion goes to
     * onChallengeAnswersFetched whatever was fetched.
     */
    private fun fetchChallengeAnswers(game: RenvoriaGame) {
        challengeManager.fetchChallengeAnswers(game.getChallengeId(), game, game.getModifiedTime()) {
            onChallengeAnswersFetched(game)
        }
    }

    private fun hasCustomTheme(): Boolean {
        return gameState.quiz?.hasCustomTheme().orFalse() || hasSelectedSkin()
    }

    /**
     * Challenge, smart practice and the preview, classic and test-yourself solo modes each send
     * their own event with the current question index; other games send nothing.
     */
    private fun sendPlayEvent() {
        val game = getGame() ?: return
        if (game.isChallenge()) {
            analytics.sendPlayChallengeEvent(getGame(), gameState.questionIndex)
        } else if (game.isPracticeGame()) {
            analytics.sendPlaySmartPracticeEvent(getGame(), gameState.questionIndex)
        } else if (game.isSoloGame()) {
            if (gameState.isPreviewMode()) {
                analytics.sendPlayPreviewEvent(getGame(), gameState.questionIndex)
            } else if (gameState.isClassicMode()) {
                analytics.sendPlayClassicEvent(getGame(), gameState.questionIndex)
            } else if (gameState.isTestYourselfMode()) {
                analytics.sendPlayTestYourselfEvent(getGame(), gameState.questionIndex)
            }
        }
    }

    /**
     * Captures index and choice now, so later state changes cannot alter which answer the delayed
     * result shows.
     */
    private fun prepareAnswerResult(questionIndex: Int, choice: Int) {
        answerResultRunnable = Runnable { onAnswerResult(choice, questionIndex) }
    }

    /**
     * If some players are still missing, scoring finishes anyway after ten seconds; that post has
     * no stored reference, so only onDestroy's removeCallbacksAndMessages(null) removes it.
     */
    private fun onChallengeAnswersFetched(game: RenvoriaGame) {
        if (gameState.hasAllPlayersAnswered(game)) {
            gameState.finishScoreCalculation()
        } else {
            handler.postDelayed({ gameState.finishScoreCalculation() }, 10000L)
        }
    }

    private fun isScoreCalculationStarted(): Boolean {
        return scoreCalculationStartTime != 0L
    }

    /**
     * Only failures before the first answer are reported, so each game reports at most up to its
     * first answer.
     */
    private fun sendReadAloudFailed(message: String?, code: Int) {
        if (!beforeFirstAnswer) {
            return
        }
        analytics.sendReadAloudFailedEvent(getGame(), message, code, getAnalyticsGameMode())
    }

    /**
     * In nano study, any feedback other than CORRECT or FEEDBACK (for example INCORRECT, TRY_AGAIN
     * or PART_CORRECT) shows the try-again screen instead of the result, unless feedback is
     * skipped.
     */
    private fun onAnswerResult(choice: Int, questionIndex: Int) {
        val feedback = getAnswerFeedback()
        if (isNanoStudyMode() && !skipAnswerFeedback && feedback != AnswerFeedback.CORRECT && feedback != AnswerFeedback.FEEDBACK) {
            showTryAgain(choice)
        } else {
            showAnswerResult(questionIndex, choice)
        }
    }

    /**
     * Success and failure both continue to fetching answers, so scoring proceeds even if
     * submission fails.
     */
    private fun submitChallengeAnswers(game: RenvoriaGame) {
        challengeManager.submitChallengeResult(game, { fetchChallengeAnswers(game) }, { fetchChallengeAnswers(game) })
    }

    private fun markAnswered() {
        answerSubmitted = true
        gameView.lockAnswers()
    }

    private fun isLongQuestionMusic(sound: GameSound): Boolean {
        return sound == GameSound.QUESTION_ANSWERLONG_MUSIC
    }

    /**
     * No question gives FEEDBACK, and so do poll, open-ended, word cloud, scale, NPS, feedback and
     * brainstorm questions. A correct answer is CORRECT, or PART_CORRECT when scored partially. A
     * wrong answer is TRY_AGAIN while a retry is allowed and unused, INCORRECT when nothing
     * correct was selected and nothing scored, and PART_CORRECT otherwise, as when one of two
     * correct options is picked.
     */
    private fun getAnswerFeedback(): AnswerFeedback {
        if (skipAnswerFeedback) {
            return AnswerFeedback.NONE
        }
        val question = getAnsweredQuestion()
        val isPartial = gameState.hasPartialScore()
        val canRetry = question != null && question.allowsRetry() && !gameState.hasUsedRetry()
        return if (question == null) {
            AnswerFeedback.FEEDBACK
        } else if (!question.isPoll() && !question.isOpenEnded() && !question.isWordCloud() && !question.isScale() &&
            !question.isNps() && !question.isFeedback() && !question.isBrainstorm()
        ) {
            if (gameState.isCorrectAnswer()) {
                if (isPartial) AnswerFeedback.PART_CORRECT else AnswerFeedback.CORRECT
            } else if (!gameState.isCorrectAnswer()) {
                if (canRetry) {
                    AnswerFeedback.TRY_AGAIN
                } else if (!gameState.hasCorrectSelection() && !isPartial) {
                    AnswerFeedback.INCORRECT
                } else {
                    AnswerFeedback.PART_CORRECT
                }
            } else {
                AnswerFeedback.FEEDBACK
            }
        } else {
            AnswerFeedback.FEEDBACK
        }
    }

    /**
     * An invitation becomes a regular challenge and is saved, with ChallengeUpdatedEvent posted
     * after the save. The joining flag is set before the request so join attempts made while it is
     * in flight skip this path.
     */
    private fun joinChallenge(game: RenvoriaGame, nickname: String) {
        if (game.getSource() == RenvoriaGame.GameSource.CHALLENGE_INVITATION) {
            game.setSource(RenvoriaGame.GameSource.CHALLENGE)
            RenvoriaGameRepository.saveGameAsync(game) {
                EventBus.getDefault().post(ChallengeUpdatedEvent(game))
            }
        }
        isJoiningChallenge = true
        challengeManager.joinChallenge(game, nickname) { response, participantId ->
            onJoinChallengeResponse(game, nickname, response, participantId)
        }
    }

    /**
     * A null response, an unsuccessful status and an empty body all go to the failure handler;
     * only the unsuccessful case carries an error body.
     */
    private fun onJoinChallengeResponse(game: RenvoriaGame, nickname: String, response: Response<ChallengePayloadModel>?, participantId: String?) {
        val body = response?.body()
        if (response != null && response.isSuccessful() && body != null) {
            onChallengeJoined(game, body, nickname, participantId)
        } else {
            onJoinChallengeFailed(game, response?.errorBody())
        }
    }

    /**
     * Sends the challenge id and the document's modified value as content version; both are null
     * when there is no game or document.
     */
    private suspend fun fetchAudioItems(renvoriaId: String, questionIndex: Int): ApiResult {
        val challengeId = getGame()?.getChallengeId()
        val contentVersion = getGame()?.getDocument()?.getModified()
        return readAloudRepository.fetchAudioItems(renvoriaId, challengeId, questionIndex, contentVersion)
    }

    /**
     * Returns true when the player joined or a challenge join request was sent, which lets join
     * disable the button. An existing owner resumes the game, except for the live-sharing host. A
     * nickname already in the game is rejected unless a join is in flight. Challenges need a
     * non-empty nickname. Other games fall back to the username, then to the localized "you"
     * string. It returns false when the state is not joining or a join is already in flight.
     */
    private fun joinWithNickname(nickname: String?): Boolean {
        val player = gameState.getOwnerPlayer()
        var joined = true
        if (player != null) {
            if (!gameState.isMeetLiveSharing() || !gameState.isMeetLiveSharingHost()) {
                gameState.resumeGame()
            }
            return true
        }
        if (!isJoiningChallenge && gameState.containsPlayer(nickname)) {
            val message = RenvoriaApplication.getInstance().getResources()
                .getString(com.renvoria.kids.R.string.join_game_nickname_taken)
            gameView.showErrorMessage(message, true, true)
            return false
        }
        lastNickname = nickname
        if (!isJoiningChallenge && gameState.isJoining()) {
            val game = gameState.game
            if (game != null && game.isChallenge()) {
                if (!nickname.isNullOrEmpty()) {
                    joinChallenge(game, nickname)
                } else {
                    gameView.showNicknameRequired()
                    joined = false
                }
                return joined
            }
            var name = nickname
            if (!name.isNullOrEmpty()) {
                saveLastNickname(name)
            } else {
                name = accountManager.getUsername()
            }
            val displayName = if (name.isNullOrEmpty()) {
                RenvoriaApplication.getInstance().getResources().getString(com.renvoria.kids.R.string.you)
            } else {
                name
            }
            gameState.addOwnerPlayer(displayName)
            return true
        }
        return false
    }

    /**
     * Acts only in live sharing while waiting for answers and once every player has answered; the
     * reveal is scheduled ten seconds out and answers are synced now, so answers arriving sooner
     * reveal early through didAddChallengeAnswers.
     */
    private fun onMeetLiveSharingStateChanged(state: ChallengeMeetLiveSharingState) {
        if (isMeetLiveSharing() && gameState.getGameState() == GameSession.GameState.WAIT_FOR_ALL_ANSWERS && state.hasAllPlayersAnswered()) {
            cancelAllPlayersAnswered()
            val runnable = Runnable { onAllPlayersAnswered() }
            allPlayersAnsweredRunnable = runnable
            // Each new state replaces the pending runnable, so only one is ever posted.
            handler.postDelayed(runnable, 10000L)
            syncChallengeAnswers()
        }
    }

    /**
     * Same nickname match as getEmoteSetId, reading the solterex avatar id instead.
     */
    private fun getSolterexAvatarId(model: ChallengePayloadModel, nickname: String): String? {
        return model.challenge?.challengeUsersList
            ?.firstOrNull { it?.nickname == nickname }
            ?.solterexAvatarId
    }

    fun getScore(): Int {
        return gameState.getScore()
    }

    fun loadPlayerId(orgId: String, callback: (String?) -> Unit) {
        playerIdRepository.loadPlayerId(orgId, callback)
    }

    /**
     * Ignores a ready signal for a question that is no longer current: a report for index 2 after
     * moving to 3 does nothing. Player-answered markers are scheduled only when read-aloud is off.
     */
    fun onQuestionReady(questionIndex: Int) {
        if (gameState.getGameState() == GameSession.GameState.QUESTION && gameState.questionIndex == questionIndex) {
            startQuestionTimer()
            if (!isReadAloudEnabled()) {
                schedulePlayerAnsweredCallbacks()
            }
        }
    }

    /**
     * Each state the mapping receives first goes to onMeetLiveSharingStateChanged as a side effect
     * and is then passed on unchanged.
     */
    fun getMeetLiveSharingStateLiveData(): LiveData<ChallengeMeetLiveSharingState> {
        return mapLiveData(gameState.getMeetStateLiveData()) { liveSharingState ->
            onMeetLiveSharingStateChanged(liveSharingState)
            liveSharingState
        }
    }

    fun getMeetLiveSharingState(): ChallengeMeetLiveSharingState? {
        return gameState.getMeetState()
    }

    /**
     * Unregisters first so no events arrive during teardown, then releases the state, stops the
     * countdown, removes every Handler callback including the unreferenced delayed ones, and
     * cancels the coroutines.
     */
    fun onDestroy() {
        if (isReleased) {
            return
        }
        EventBus.getDefault().unregister(this)
        gameState.release()
        stopTimer()
        handler.removeCallbacksAndMessages(null)
        job.cancel()
        coroutineScope.cancel()
        listLiveData.value = emptyList()
    }

    fun replayAnswerResultSound() {
        if (gameState.shouldReplayAnswerResultSound()) {
            gameView.getStateFlow().playSound(getAnswerResultSound())
        }
    }

    fun getAnswerResultDelay(question: QuestionEntity): Long {
        return gameState.getAnswerResultDelay(question)
    }

    /**
     * Setting paused blocks later read-aloud requests and playback, and the challenge poll stops
     * until onResume.
     */
    fun onPause() {
        if (isReleased) {
            return
        }
        paused = true
        stopReadAloud()
        stopChallengeSync()
    }

    /**
     * Null when no character id is given or the character is not found for the current theme; a
     * missing accessory only leaves the accessory data null.
     */
    fun getCharacterViewData(characterId: Int?, accessoryId: Int?): RenvoriaGameCharacterUiData? {
        if (characterId == null) {
            return null
        }
        val character = characterManager.findAvatarById(characterId, gameState.getThemeId())
        val accessory = characterManager.findItemById(accessoryId, gameState.getThemeId())
        if (character == null) {
            return null
        }
        val id = character.id
        val name = character.name
        val resource = character.resource
        val colors = character.colors
        val accessoryData = if (accessory != null) {
            AccessoryUiData(accessory.id, accessory.name, accessory.resource)
        } else {
            null
        }
        val hasFace = character.hasFace
        return RenvoriaGameCharacterUiData(
            characterId = id,
            characterName = name,
            hasFace = hasFace,
            characterImageUrl = resource,
            characterColor = colors,
            accessory = accessoryData
        )
    }

    /**
     * Clears paused so read-aloud can run again and restarts the poll, for challenges only.
     */
    fun onResume() {
        paused = false
        val game = gameState.game
        if (game != null && game.isChallenge()) {
            startChallengeSync()
        }
    }

    /**
     * Post-game is skipped for onboarding and preview games.
     */
    fun launchPostGame() {
        val game = getGame()
        if (game != null && !game.isOnboarding()) {
            val currentGame = getGame()
            if (currentGame != null && !currentGame.isPreviewMode()) {
                renvoriaGameLauncher.showPostGame(
                    gameView.getActivity(),
                    gameState.quiz,
                    gameState.game,
                    null,
                    null,
                    gameView.getGameState()
                )
            }
        }
    }

    /**
     * Does nothing without a running timer, so hideTimer runs only when a timer existed.
     */
    fun stopTimer() {
        val timer = countDownTimer ?: return
        timer.cancel()
        countDownTimer = null
        gameView.hideTimer()
    }

    fun isTimeUp(): Boolean {
        return gameState.isTimeUp()
    }

    fun getDocument(): DocumentEntity? {
        return gameState.quiz
    }

    fun resumeMusicAndStopReadAloud() {
        resumeQuestionMusic()
        stopReadAloud()
    }

    /**
     * Skipped when read-aloud or all audio is off, or when the quiz has no uuid.
     */
    fun readAloudQuestion(question: QuestionEntity, shouldPlay: Boolean, isUserInitiated: Boolean = false) {
        if (!gameState.isReadAloudOff() && !gameState.isAudioOff()) {
            val renvoriaId = gameState.quiz?.getUuid()
            if (renvoriaId != null) {
                requestReadAloud(renvoriaId, question, shouldPlay, isUserInitiated)
            }
        }
    }

    /**
     * Stops playback, clears the read-aloud highlight and resets each visible answer's highlight.
     */
    fun stopReadAloud() {
        gameView.stopReadAloud()
        gameView.clearReadAloudHighlight()
        resetAnswerHighlights()
    }

    /**
     * For challenges, the larger of stored players and live-sharing nicknames, plus one for the
     * local player unless live sharing: 4 stored and 6 live gives 6, or 7 with includeSelf. Other
     * games count state players and ignore includeSelf.
     */
    fun getPlayerCount(includeSelf: Boolean): Int {
        val game = getGame()
        return if (game != null && game.isChallenge()) {
            val challengePlayerCount = getGame()?.getPlayers()?.size
            var count = maxOf(
                challengePlayerCount.orZero(),
                getMeetLiveSharingState()?.playerWithNicknameCount().orZero()
            )
            if (includeSelf) {
                val currentGame = getGame()
                if (currentGame == null || !currentGame.isLiveSharing()) {
                    count++
                }
            }
            count
        } else {
            gameState.getPlayers().size
        }
    }

    /**
     * Closing an invitation first posts ChallengeInvitationClosedEvent with the game and its
     * document.
     */
    fun closeGame() {
        val game = gameState.game
        if (game != null && game.getSource() == RenvoriaGame.GameSource.CHALLENGE_INVITATION) {
            EventBus.getDefault().post(ChallengeInvitationClosedEvent(game, game.getDocument()))
        }
        gameView.close()
    }

    fun getAnsweredQuestion(): QuestionEntity? {
        return gameState.getQuestionAt(getAnsweredQuestionIndex())
    }

    /**
     * Sounds stop first; time-up is submitted only if time is not already up, then the answer
     * result is shown.
     */
    fun endQuestion() {
        stopSounds()
        if (!isTimeUp()) {
            timeUp()
        }
        gameState.showAnswerResult(false)
    }

    fun submitAcceptedTextAnswer() {
        submitAnswer(-7)
    }

    fun getQuestionIndexOverride(): Int? {
        return indexOverride
    }

    /**
     * The button is disabled only when joinWithNickname reports a join or a sent request.
     */
    fun join(nickname: String?) {
        if (joinWithNickname(nickname)) {
            gameView.setJoinEnabled(false)
        }
    }

    fun getReactionImageUrl(game: RenvoriaGame?, player: GameChildEntity, isCorrect: Boolean): String? {
        val request = RandomStickerModel.fromGame(game, player, isCorrect)
        val reactionId = solterexRepository.getStickerIdFor(request)
        return SolterexManager.getStickerUrlForIds(player.getSolterexAvatarId(), reactionId)
    }

    fun continueGame() {
        stopReadAloud()
        gameState.goToNextQuestion()
    }

    /**
     * Created lazily once a game id exists and reused afterwards; null before that.
     * resetReactionsController forces a new controller with the current ids on the next call.
     */
    fun getReactionsController(): ReactionsController? {
        if (reactionsController == null && getCurrentGameId() != null) {
            reactionsController = ReactionsController(
                getReactionsContext(),
                getCurrentGameId(),
                getGameUserPlayerCid(),
                getGameUserPlayerName()
            )
        }
        return reactionsController
    }

    fun selectAnswer(choice: Int) {
        submitAnswer(choice)
    }

    fun selectAnswers(choices: List<Int>?) {
        val question = getAnsweredQuestion()
        // Multi-select submits code -1 when the question allows retry and -5 otherwise, along with
        // the chosen indices.
        submitAnswer(if (question != null && question.allowsRetry()) -1 else -5, choices, null, null)
    }

    /**
     * Whatever the repository decides, read-aloud is reported unsupported for offline games.
     */
    fun getReadAloudConfig(isNotAvailable: Boolean = false, isExpired: Boolean = false): ReadAloudStatus {
        val config = readAloudRepository.buildState(getGame()?.getDocument(), isExpired, isNotAvailable)
        config.setSupported(config.isSupported() && !gameState.isOffline())
        return config
    }

    fun resetReactionsController() {
        reactionsController = null
    }

    fun stopSounds() {
        gameView.getStateFlow().stopMusic()
        cancelAnswerReadAloud()
    }

    fun submitTextAnswer(originalText: String, normalizedText: String): Boolean {
        return checkAndSubmitTextAnswer(originalText, normalizedText)
    }

    fun proceed() {
        gameState.advanceFlow()
    }

    public override fun getGame(): RenvoriaGame? {
        return gameState.game
    }

    /**
     * Pin questions use code -12 and others -9; the value is shifted up by one, so null gives 0.0,
     * 0 gives 1.0 and 3 gives 4.0.
     */
    fun selectPin(value: Int?, pin: PointF) {
        val question = getAnsweredQuestion()
        submitAnswer(
            if (question != null && question.isPinQuestion()) -12 else -9,
            null,
            null,
            null,
            (value?.toFloat() ?: -1.0f) + 1.0f,
            pin
        )
    }

    /**
     * Music resumes only on a timed, unanswered question with time left and audio on; playback
     * continues at the elapsed time, so a question started 7500 ms ago resumes at 7500.
     */
    fun resumeQuestionMusic() {
        if (!isTimeUp() && !gameState.isAudioOff() && !answerSubmitted && gameState.shouldUseTimeBonus()) {
            val elapsed = System.currentTimeMillis() - gameState.questionStartTime
            val question = gameState.getCurrentQuestion()
            val music = getQuestionMusic(question?.time)
            gameView.getStateFlow().resumeMusicAt(music, elapsed)
        }
    }

    /**
     * Removes the pending delayed read-aloud and stops any answer read-aloud already playing.
     */
    fun cancelAnswerReadAloud() {
        val runnable = answerReadAloudRunnable
        if (runnable != null) {
            handler.removeCallbacks(runnable)
        }
        answerReadAloudRunnable = null
        gameView.stopAnswerReadAloud()
    }

    /**
     * A null slider value is submitted as time-up (-3); otherwise code -11 carries the value.
     */
    fun selectSliderValue(value: Int?) {
        if (value == null) {
            submitAnswer(-3)
        } else {
            submitAnswer(-11, value = value.toFloat())
        }
    }

    fun selectValue(value: Float) {
        submitAnswer(-10, value = value)
    }

    /**
     * Only answers for the current challenge are merged, with its modified time. A pending
     * all-answered reveal is triggered at once instead of waiting out its delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didAddChallengeAnswers(event: ChallengeAnswersAddedEvent) {
        val currentGame = gameState.game
        if (currentGame != null && event.getGame().getChallengeId() == currentGame.getChallengeId()) {
            currentGame.addAnswers(event.getAnswers())
            currentGame.setModifiedTime(event.getGame().getModifiedTime())
            if (allPlayersAnsweredRunnable != null) {
                onAllPlayersAnswered()
            }
        }
    }

    /**
     * Nickname updates are drawn only in the lobby; a batch list replaces single-player updates
     * when present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun didAddPlayerEvent(event: PlayersUpdatedEvent) {
        if (gameState.getGameState() != GameSession.GameState.JOINGAME) {
            return
        }
        val nicknames = event.getNicknames()
        if (nicknames != null) {
            gameView.showNicknames(nicknames)
        } else {
            gameView.showNickname(event.getNickName().orEmpty(), event.getAvatarId(), event.isOwner())
        }
    }

    /**
     * Without a threadMode, EventBus delivers on the posting thread, so these view updates run on
     * whichever thread posts the event.
     */
    @Subscribe
    fun didUpdateProfileData(event: DidUpdateUserDataEvent?) {
        updateProfileAvatar()
        updateSolterexAvatar()
    }

    /**
     * The answer code comes from GameState for the normalized text; the raw and normalized text
     * are both submitted.
     */
    fun selectTextAnswer(text: String?, normalizedText: String?) {
        submitAnswer(gameState.getAnswerCode(normalizedText), null, text, normalizedText)
    }

    fun onAnswerHintSeen(completed: Boolean) {
        if (completed) {
            onboardingManager.setAnswerHintCompleted()
        }
    }

    /**
     * With answers the callback runs after async loading; without, scores are refreshed and the
     * callback runs at once, receiving null when there is no game.
     */
    fun loadPlayers(loadAnswers: Boolean, questionIndex: Int, callback: ValueCallback2<List<GameChildEntity>>) {
        if (loadAnswers) {
            loadScoreboard(questionIndex, callback)
            return
        }
        gameState.refreshScores()
        callback.onValue(getGame()?.getPlayers())
    }

    fun onContinue() {
        gameState.advanceFlow()
    }

    /**
     * A quiz theme id takes priority over the selected skin, and the skin is used only when the
     * quiz has none; null whenever shouldUseTheme is false.
     */
    fun getTheme(): RenvoriaTheme? {
        val themeId = gameState.quiz?.getThemeId()
        var theme: RenvoriaTheme? = null
        if (shouldUseTheme()) {
            if (themeId.isNotNullOrEmpty()) {
                theme = themeRepository.getTheme(themeId)
            } else {
                val skin = skinsRepository.getSelectedSkin()
                if (skin != null) {
                    theme = skin.toPackSummary()
                }
            }
        }
        return theme
    }

    /**
     * Content questions always count as answered; otherwise the owner must have an answer at the
     * question's index.
     */
    fun hasAnswered(question: QuestionEntity): Boolean {
        if (question.isContent()) {
            return true
        }
        return gameState.getOwnerPlayer()?.getAnswerForQuestion(question.index) != null
    }

    /**
     * Sends a reaction only when the owner has a solterex avatar and a sticker id exists for this
     * correctness.
     */
    fun sendOwnReaction(isCorrect: Boolean) {
        val player = getOwnerPlayer()
        if (player != null && player.hasSolterexAvatar()) {
            val reactionId = solterexRepository.getStickerIdFor(RandomStickerModel(null, isCorrect, false, false))
            if (reactionId != null) {
                getReactionsController()?.sendReaction(
                    player.getPlayerId(),
                    player.getPlayerCid(),
                    Reaction(player.getSolterexAvatarId(), ReactionType.EMOTE, ReactionSubType.SOLTEREX, reactionId, EmojiType.IMAGE)
                )
            }
        }
    }

    /**
     * Progress is reset in memory and saved with no completion callback.
     */
    fun resetGame() {
        val game = gameState.game
        if (game != null) {
            game.resetProgress()
            RenvoriaGameRepository.saveGameAsync(game, null)
        }
    }

    fun onLobbyHintClosed(completed: Boolean) {
        if (completed) {
            onboardingManager.setLobbyHintCompleted()
        } else {
            onboardingManager.setLobbyHintSkipped()
        }
    }

    fun onChallengeHintSeen() {
        onboardingManager.setChallengeHintShown(getGame()?.getChallengeId())
    }

    fun isBeforeFirstAnswer(): Boolean {
        return beforeFirstAnswer
    }

    /**
     * Null returns answer handling to the current question index.
     */
    fun setQuestionIndexOverride(questionIndex: Int?) {
        indexOverride = questionIndex
    }

    fun isMeetLiveSharing(): Boolean {
        return gameState.isMeetLiveSharing()
    }

    fun setAnswerReadAloudAvailable(available: Boolean) {
        answerReadAloudAvailable = available
    }

    /**
     * Delivered on the main thread, since every state handler calls the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameStateChangeEvent(event: GameStateHolder) {
        onGameStateChanged(event.state)
    }

    fun isMeetLiveSharingHost(): Boolean {
        return gameState.isMeetLiveSharingHost()
    }

    /**
     * The avatar pass also shows nicknames, so one of the two passes runs, depending on solterex
     * reactions.
     */
    fun showPlayers() {
        updateProfileAvatar()
        if (hasSolterexReactions()) {
            showPlayerAvatars()
        } else {
            showPlayerNicknames()
        }
    }

    fun isSelfPacedQuestion(question: QuestionEntity): Boolean {
        return QuestionModeHelper.isSelfPaced(getGame(), question)
    }

    fun hasBackgroundImage(): Boolean {
        val question = getAnsweredQuestion()
        return question != null && question.hasBackgroundImage()
    }

    /**
     * Live-sharing players are matched to game players by nickname against player id. The result
     * is empty when there is no live state, no question index or no player map.
     */
    fun filterPlayersWhoAnswered(players: List<GameChildEntity?>): List<GameChildEntity> {
        val liveState = getMeetLiveSharingState()
        if (liveState != null) {
            val questionIndex = liveState.questionIndex ?: return emptyList()
            val livePlayers = liveState.players
            if (livePlayers != null) {
                return players.filterNotNull().filter { player ->
                    val data = livePlayers.values.firstOrNull { it.nickname == player.getPlayerId() }
                    data != null && data.hasAnsweredQuestion(questionIndex)
                }
            }
        }
        return emptyList()
    }

    fun isNanoStudyMode(): Boolean {
        return gameState.isNanoStudy()
    }

    fun shouldUseTheme(): Boolean {
        val question = getAnsweredQuestion()
        val hasMedia = question?.getMedia() != null
        // The theme is hidden while a question shows media and in the lobby when solterex reactions
        // are shown.
        return if ((gameState.getGameState() != GameSession.GameState.QUESTION || !hasMedia) &&
            (gameState.getGameState() != GameSession.GameState.JOINGAME || !hasSolterexReactions())
        ) {
            hasCustomTheme()
        } else {
            false
        }
    }

    fun isPaused(): Boolean {
        return paused
    }

    fun isAnswerRevealable(): Boolean {
        val question = getAnsweredQuestion()
        return gameState.isAnswerRevealable(question?.type)
    }

    fun shouldReadAloudAnswers(): Boolean {
        return isReadAloudEnabled() && !isNanoStudyMode()
    }

    fun isLastQuestion(): Boolean {
        return gameState.isFinalQuestion()
    }

    fun getAnswerStats(): List<AnswerStats> {
        return RenvoriaGame.buildAnswerStats(gameState.getPlayers(), gameState.getOwnerPlayer(), gameState.getCurrentQuestion(), gameState.questionIndex)
    }

    fun shouldShowHint(isLobby: Boolean): Boolean {
        return if (isLobby) onboardingManager.shouldShowLobbyHint() else onboardingManager.shouldShowAnswerHint()
    }

    fun getReadAloudMode(): ReadAloudStyle {
        return currentReadAloudMode
    }

    fun isGameCompleted(): Boolean {
        return gameState.isGameCompleted(gameState.game)
    }

    /**
     * The intro is pending only while the question has not started (start time 0) and it is
     * neither self-paced nor content; nano study never has one.
     */
    fun isQuestionIntroPending(question: QuestionEntity?): Boolean {
        if (question == null) {
            return false
        }
        if (gameState.isNanoStudy()) {
            return false
        }
        return gameState.questionStartTime == 0L && !isSelfPacedQuestion(question) && !question.isContent()
    }

    fun getCharacterSkinId(): Int? {
        return gameState.getCharacterSkinId()
    }

    fun shouldShowChallengeHint(): Boolean {
        return onboardingManager.shouldShowChallengeHint(getGame()?.getChallengeId())
    }

    fun isSoloGame(): Boolean {
        return gameState.isSoloMode()
    }

    companion object
}
