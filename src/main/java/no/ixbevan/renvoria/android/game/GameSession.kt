/*
 * Runs one play-through of a quiz on the main thread: it holds the quiz and its game, gathers
 * players (an owner, simulated bots or challenge participants), moves the question index, scores
 * each answer and publishes the current GameState through LiveData, the EventBus and, for
 * challenge games, the Meet live-sharing host. A typical run goes startSinglePlayer or startGame,
 * then createPlayer calls that end in prepareGame, then resetAndShowQuestion, submitAnswer, a
 * delayed showAnswerResult, advanceFlow and goToNextQuestion until endGame. Delayed steps share
 * one main-looper Handler, so resetAndShowQuestion and resetGame cancel pending callbacks before a
 * new question or run. Most methods read shared fields such as questionIndex, pendingIndex,
 * questionStartTime and the two player lists.
 */
package no.ixbevan.renvoria.android.game

import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.challenge.GameBundle
import app.character.ui.UserGameCharacterUiData
import com.renvoria.kids.R
import app.crashreporting.CrashReporter.addBreadcrumb
import app.crashreporting.CrashReporter.captureMessage
import org.greenrobot.eventbus.EventBus
import app.api.getPlayerNames
import app.api.replaceAll
import androidx.lifecycle.map
import app.character.factories.GameCharacterManager
import game.state.AnswerSubmittedEvent
import game.state.GamePlayerEvent
import game.state.GameStateHolder
import game.state.PlayersUpdatedEvent
import app.android.formatWithLocale
import app.android.isNotNullOrBlank
import app.android.orFalse
import app.android.orZero
import app.android.unboxOrZero
import meet.livesharing.MeetLiveSharingHost
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.ThemeRepository
import no.ixbevan.renvoria.android.data.entities.Answer
import no.ixbevan.renvoria.android.data.entities.BrainstormAnswer
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame.GameSource
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.data.entities.Player.PlayerType
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.googlemeet.ChallengeMeetLiveSharingState
import no.ixbevan.renvoria.android.restapi.models.GameMode
import no.ixbevan.renvoria.android.data.QuestionType
import app.theme.RenvoriaTheme
import java.util.Calendar
import java.util.Locale
import java.util.Random
import app.android.BooleanUtils.orFalse

class GameSession(
    private val accountManager: AccountManager,
    private val meetLiveSharingManager: MeetLiveSharingHost,
    private val gameCharacterManager: GameCharacterManager,
    private val themeRepository: ThemeRepository
) {
    var sessionKey: String? = null
    /**
     * Set to 3 by initGame and capped at 3 by incrementRetryCount; decrementRetry has no lower
     * bound.
     */
    var retryCount = 0
        private set
    /**
     * Epoch millis set by startTimer: the moment the timer started plus the question time when a
     * time bonus applies, otherwise the start moment itself.
     */
    var deadline: Long = 0
        private set
    /**
     * Zero means no answer has started for the current question; markAnswerStart sets it once and
     * clearStartTime resets it on every resetAndShowQuestion.
     */
    var questionStartTime: Long = 0
        private set
    /**
     * Owner points from the latest submitAnswer; reset to 0 before scoring, so a rejected answer
     * leaves 0 here.
     */
    var lastPoints: Int = 0
        private set
    /**
     * When true, goToNextQuestion finishes the game, isFinalQuestion reports true and submitAnswer
     * returns right after scheduling the result.
     */
    var finishOnNext = false
        private set
    /**
     * The owner's Answer built by submitAnswer; isCorrectAnswer checks it against the current
     * question.
     */
    var lastAnswer: Answer? = null
        private set

    var game: RenvoriaGame? = null
        set(value) {
            field = value
            // A null game leaves gameMode untouched, which is why startSinglePlayer sets gameMode
            // itself after clearing game.
            if (value != null) gameMode = value.mode
        }

    /**
     * Drives isSoloMode, isTestYourselfMode, isNanoStudy and isPreviewMode; getGameMode reads
     * game.mode instead, and the two can differ.
     */
    private var gameMode: GameMode? = null

    var quiz: Renvoria? = null
        set(value) {
            // Assigning null or the same instance is ignored, so the prefetch flag and session key
            // survive a repeated assignment.
            if (value != null && value !== field) {
                field = value
                imagesPrefetched = false
                sessionKey = null
            }
        }

    var questionIndex = 0
        private set

    /**
     * Answer id of the owner's current answer; null means nothing was submitted since
     * resetAndShowQuestion, and -3 marks a skipped question.
     */
    var pendingIndex: Int? = null
        private set
    private val pendingAnswers = mutableListOf<Int>()
    /**
     * Slider, scale or NPS value from the last owner answer; it is also passed on as the value
     * argument to scoring.
     */
    private var answerMultiplier = 0f
    /**
     * Players still expected before prepareGame may run: initGame sets it to 1 for the owner,
     * addBot adds one per bot and createPlayer subtracts one per created player.
     */
    private var pendingPlayerCount = 0
    private var imagesPrefetched = false
    private var timerStarted = false
    private var ownerJoined = false
    private var isRestarted = false
    var hasAdvanced = false
        private set
    /**
     * Set by startSinglePlayer so that prepareGame shows the intro or question at once instead of
     * after the 1000 ms delay.
     */
    private var introPending = false
    /**
     * When false, isWaitingForAllPlayers always returns false.
     */
    private var isAutoAdvance = true
    private var gameName: String? = null
    var selectedIndex = -1
    /**
     * joinedPlayers holds players shown during joining; savedPlayers holds players created here
     * that prepareGame still has to persist.
     */
    val joinedPlayers = mutableListOf<Player>()
    private val savedPlayers = mutableListOf<Player>()
    private val answerSimulator = AnswerSimulator()
    /**
     * One shared instance, so removeCallbacks in resetAndShowQuestion can cancel a result that
     * scheduleNextQuestion queued.
     */
    private val showQuestionRunnable = Runnable { showAnswerResult(false) }
    /**
     * Written only by setGameState; MutableLiveData.setValue must run on the main thread.
     */
    private val gameStateLiveData = MutableLiveData<GameState>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Brainstorm entries for the current question, attached to the owner's answer in submitAnswer
     * and cleared per question.
     */
    private val brainstormAnswers = mutableListOf<BrainstormAnswer>()

    enum class GameState {
        NONE, RENVORIA_BY_INTRO, JOINGAME, START_GAME_INTRO, QUESTION,
        WAIT_FOR_ALL_ANSWERS, ANSWERRESULT, SCOREBOARD, CALCULATE_SCORES,
        FINISHED_GAME, ANSWERRESULT_SURVEY, FINISH_SMART_PRACTICE_GAME
    }

    /**
     * Creates a game if there is none, using the first OWNER among joinedPlayers, attaches the
     * game to joined players and persists savedPlayers; the callback then moves them into the
     * game, clears both lists and shows the intro or the first question.
     */
    private fun prepareGame() {
        val q = quiz ?: return
        if (game == null) {
            val owner = joinedPlayers.firstOrNull { it.type == PlayerType.OWNER }
            createGameWithOwner(q.origin, owner)
        }
        // Resumes from the game's stored question index.
        questionIndex = game?.currentQuestionIndex.unboxOrZero()
        joinedPlayers.forEach { p ->
            if (p.game == null) p.game = game
        }
        val g = game ?: return
        RenvoriaGameRepository.saveParticipantsAsync(savedPlayers) {
            g.addPlayers(savedPlayers)
            clearSavedPlayers()
            clearJoinedPlayers()
            // Assignment games stop here without showing anything.
            if (isGameRunning()) {
                if (introPending) {
                    // The branded intro only opens a fresh, not restarted, test-yourself run whose
                    // theme has choice colours and whose quiz names a creator; other runs go
                    // straight to the question.
                    if (isTestYourselfMode() && isRenvoriaByIntroEligible() && !isRestarted)
                        setGameState(GameState.RENVORIA_BY_INTRO) else resetAndShowQuestion()
                } else {
                    // Runs that are not pending an intro show the question after 1000 ms.
                    mainHandler.postDelayed({ resetAndShowQuestion() }, 1000)
                }
            }
        }
    }

    /**
     * False without a question or id; true for any survey quiz and for scale and NPS questions;
     * otherwise the choice check decides, with indices mapped to options and unknown indices
     * dropped.
     */
    private fun shouldSubmitAnswer(q: QuestionEntity?, id: Int?, indices: List<Int>?, value: Float, pos: PointF?): Boolean {
        if (q == null || id == null) return false
        if (orFalse(game?.renvoria?.isSurvey())) return true
        return if (q.isScale() || q.isNps()) true else q.isChoiceCorrect(id, indices?.mapNotNull { q.getAnswerOption(it) }, value, pos)
    }

    /**
     * Starts one past the current index and skips unplayable questions; with 5 questions, index 2
     * and questions 3 and 4 unplayable it returns 5, which goToNextQuestion treats as the end.
     */
    private fun findNextPlayableIndex(): Int {
        var index = questionIndex
        do {
            index++
        } while (index < getQuestionCount() && !isQuestionPlayable(getQuestionAt(index)))
        return index
    }

    /**
     * Challenge games go on to CALCULATE_SCORES; every other game finishes directly.
     */
    private fun endGame() {
        setGameState(if (isChallengeGame()) GameState.CALCULATE_SCORES else GameState.FINISHED_GAME)
    }

    private fun getBotProfiles(): List<BotProfile> = BotProfile.values().toList()

    /**
     * For each BOT player, builds an answer of the right shape for the question kind, scores it as
     * submitAnswer scores the owner, and persists the answer and player.
     */
    private fun generateBotAnswers(question: QuestionEntity?) {
        question ?: return
        getPlayers().forEach { player ->
            if (player.type != PlayerType.BOT) return@forEach
            var id = 0
            var indices: List<Int>? = null
            var value = 0f
            var pos: PointF? = null
            // The first matching branch wins, so a non-drop-pin question without options gets the
            // skip marker -3 whatever its kind; the other negative ids mark answer kinds that have
            // no option index.
            when {
                !question.isDropPin() && question.getAnswerOptions().isEmpty() -> id = -3
                question.isMultiSelect() -> { id = -1; indices = answerSimulator.pickCorrectAnswers(player, question).map { it.index } }
                question.isPuzzle() -> { id = -5; indices = answerSimulator.maybeShuffle(player, question.getAnswerOptions())?.map { it.index } }
                question.isOpenEnded() -> id = -4
                question.isWordCloud() -> id = -6
                question.isBrainstorm() -> id = -7
                question.isSlider() -> { id = -10; value = answerSimulator.randomAnswerValue(player, question) }
                question.isScale() || question.isNps() -> { id = -11; value = answerSimulator.randomRangeValue(player, question) }
                question.isPinAnswer() -> {
                    val point = answerSimulator.randomPoint()
                    id = -9; pos = PointF(point.x, point.y)
                }
                question.isDropPin() -> {
                    val point = answerSimulator.randomPoint()
                    id = -12; pos = PointF(point.x, point.y); value = 1f
                }
                question.isPoll() -> { id = answerSimulator.pickRandomIndex(player, question.getAnswerOptions()); value = 0f }
                else -> { id = answerSimulator.pickAnswerOption(player, question.getAnswerOptions()); value = 0f }
            }
            // The simulated time serves both as the stored response time and as the time bonus.
            val bonusTime = answerSimulator.computeAnswerTime(player, question.time)
            val isAccepted = shouldSubmitAnswer(question, id, indices, value, pos)
            // A range hit on the value scores even when the answer is not accepted.
            val isCorrect = isRangeCorrect(question, value)
            val points = if (isAccepted || isCorrect) {
                // The accepted branch calls markCorrectAnswer and the rejected branch calls
                // markIncorrectAnswer, as Player.evaluateAnswers does for stored answers.
                if (question.isScoredWithCorrectAnswer()) player.markCorrectAnswer(quiz?.questions)
                val timeBon = if (shouldUseTimeBonus()) bonusTime else 0L
                // Puzzles score by the number of placed pieces; every other kind counts as one
                // answer.
                val ansCount = if (question.isPuzzle() && indices != null) indices.size else 1
                val qList = quiz?.questions ?: emptyList()
                ScoreCalculator.calculatePlayerScore(player, timeBon, question, qList, ansCount, value, game?.pointsMultiplier.unboxOrZero())
                    .also { player.addScore(it) }
            } else {
                if (question.isScoredWithCorrectAnswer()) player.markIncorrectAnswer(quiz?.questions)
                0
            }
            val answer = Answer(player, questionIndex, questionStartTime, bonusTime, isAccepted, id, points, indices, value, isCorrect, pos?.x, pos?.y)
            RenvoriaGameRepository.saveAnswerAndPlayer(answer, player)
        }
    }

    /**
     * A repeated state is ignored except QUESTION, so re-showing a question still notifies
     * observers; challenge games mirror every change to the Meet host with the current index.
     */
    private fun setGameState(state: GameState) {
        if (getGameState() == state && state != GameState.QUESTION) return
        gameStateLiveData.value = state
        if (isChallengeGame()) meetLiveSharingManager.updateGameState(state, questionIndex)
        EventBus.getDefault().post(GameStateHolder(state))
    }

    /**
     * Runs once per quiz, because the quiz setter clears the flag when a new quiz is assigned.
     */
    private fun prefetchImages() {
        if (imagesPrefetched) return
        GlideHelper.preloadImages(collectImageUrls())
        imagesPrefetched = true
    }

    private fun hasAnswerStarted() = questionStartTime != 0L

    /**
     * Gathers image URLs of the questions after the current one; LinkedHashSet drops duplicates
     * and keeps question order.
     */
    private fun collectImageUrls(): Set<String> {
        val set = LinkedHashSet<String>()
        val q = quiz ?: return set
        val questions = q.questions ?: return set
        for (i in questionIndex + 1 until questions.size) {
            val question = questions[i]
            val bg = question.backgroundImageUrl
            val img = question.imageUrl
            if (!bg.isNullOrBlank()) set.add(bg)
            if (!img.isNullOrBlank()) set.add(img)
            question.getAnswerOptions().forEach { opt ->
                if (opt.hasImage()) set.add(opt.imageUrl ?: "")
            }
        }
        return set
    }

    /**
     * Only assignment games count as not running.
     */
    private fun isGameRunning(): Boolean = !orFalse(game?.isAssignment())

    private fun addBot(name: String, index: Int, bot: BotProfile) {
        // Raising the count before createPlayer lowers it keeps the total unchanged, so a bot
        // alone never lets prepareGame start: with the owner still missing the count stays at 1.
        pendingPlayerCount++
        createPlayer(name, false, index, null, null, bot)
    }

    /**
     * Resets the simulator and numbers bots after the players already joined; with 1 joined player
     * the bots get indices 1, 2 and onward.
     */
    private fun addBots() {
        answerSimulator.reset()
        val start = joinedPlayers.size
        getBotProfiles().forEachIndexed { i, bot ->
            addBot(bot.getName(RenvoriaApplication.getInstance()), i + start, bot)
        }
    }

    /**
     * Only nano study has a last-question check here, where it is true when the next index would
     * reach the question count.
     */
    private fun isLastQuestion(): Boolean {
        return if (isNanoStudy()) questionIndex + 1 >= getQuestionCount() else false
    }

    /**
     * Replays the game's stored players joining at 100 ms steps, so player i appears after i * 100
     * ms.
     */
    private fun scheduleJoins() {
        val g = game ?: return
        val joinedList = g.players ?: return
        for (i in joinedList.indices) {
            // From the 30th player on, the remaining players join in one batch
            val isBulkIndex = i == 30
            val player = joinedList[i]
            val bulkPlayers = if (isBulkIndex) joinedList.subList(i, joinedList.size) else null
            mainHandler.postDelayed({
                // A join that fires after the lobby has closed is dropped.
                if (getGameState() != GameState.JOINGAME) return@postDelayed
                if (bulkPlayers != null) {
                    joinedPlayers.addAll(bulkPlayers)
                    EventBus.getDefault().post(PlayersUpdatedEvent(bulkPlayers.getPlayerNames()))
                } else {
                    joinedPlayers.add(player)
                    EventBus.getDefault().post(PlayersUpdatedEvent(player.playerId, player.solterexAvatarId, false))
                }
            }, (i * 100).toLong())
            // The bulk entry, fired after 3000 ms, already covers every later player, so the loop
            // stops.
            if (isBulkIndex) break
        }
    }

    private fun canReportAnswer(player: Player?, question: QuestionEntity?) = player != null && question != null && isChallengeGame()

    private fun getCurrentTheme(): RenvoriaTheme? {
        val id: String? = quiz?.themeId
        return if (id.isNullOrBlank()) null else themeRepository.getTheme(id)
    }

    /**
     * True for poll or word-cloud questions and for a skipped answer; submitAnswer reports these
     * at once, while advanceFlow reports the rest, so each answer is reported in just one place.
     */
    private fun needsAnswerReport(question: QuestionEntity?): Boolean {
        if (question == null) return false
        return isSurveyType(question.type) || isSkipped()
    }

    private fun addSavedPlayer(player: Player) {
        savedPlayers.add(player)
    }

    /**
     * In solo mode the owner gets the resolved theme character and a bot gets a character from its
     * profile plus a character name that replaces the nickname; outside solo mode no character is
     * set. The player joins both lists, a join event is posted and the pending count drops.
     */
    private fun createPlayer(
        nickname: String,
        isOwner: Boolean,
        index: Int,
        guestId: String?,
        solterexId: String?,
        bot: BotProfile?
    ): Player {
        var name: String? = nickname
        var selection: UserGameCharacterUiData? = null
        if (isSoloMode() && isOwner) {
            selection = gameCharacterManager.resolveGameCharacter(getThemeId())
        } else if (isSoloMode()) {
            selection = gameCharacterManager.createCharacterSelection(
                bot?.botAvatarId, bot?.botAccessoryId, getThemeId(), true
            )
            name = gameCharacterManager.getCharacterName(selection?.avatar?.id, getThemeId())
        }
        val player = Player(
            null,
            name ?: nickname,
            index,
            selection?.avatar?.id,
            selection?.accessory?.id,
            guestId,
            if (isOwner) PlayerType.OWNER else PlayerType.BOT,
            solterexId
        )
        player.setName(bot?.id)
        // Each non-owner gets its simulated answering chance, based on the number of bot profiles.
        if (!isOwner) answerSimulator.assignChance(player, getBotProfiles().size)
        joinedPlayers.add(player)
        addSavedPlayer(player)
        if (isOwner) ownerJoined = true
        EventBus.getDefault().post(PlayersUpdatedEvent(player.playerId, player.solterexAvatarId, isOwner))
        pendingPlayerCount--
        if (pendingPlayerCount <= 0 && ownerJoined && !isSoloMode()) {
            prepareGame()
            // Catches a late joiner up with a state the Meet host already shares.
            if (meetLiveSharingManager.isSharing() && isChallengeGame()) handleMeetState(meetLiveSharingManager.getSharingState().value)
        }
        return player
    }

    /**
     * Follows the Meet host's state: an allowed state is applied, with START_GAME_INTRO accepted
     * only before play; otherwise a differing shared index jumps this session to that question.
     */
    private fun handleMeetState(state: ChallengeMeetLiveSharingState?) {
        if (state == null || !shouldHandleMeetState(state)) return
        val targetIndex = state.questionIndex
        if (meetLiveSharingManager.isStateAllowed(state.gameState)) {
            val targetState = state.gameState
            if (targetState != null && (targetState != GameState.START_GAME_INTRO || isPreGame())) setGameState(targetState)
        } else if (targetIndex != null && questionIndex != targetIndex) {
            questionIndex = targetIndex
            resetAndShowQuestion()
        }
    }

    private fun isPreGame(): Boolean {
        return getGameState() == GameState.JOINGAME || getGameState() == GameState.NONE || getGameState() == GameState.FINISHED_GAME
    }

    private fun isRenvoriaByIntroEligible() = getCurrentTheme()?.hasChoiceColors == true && quiz?.creatorUsername.isNotNullOrBlank()

    /**
     * Lets every non-ghost player evaluate its stored answers against the quiz questions.
     */
    private fun assignQuestions(questions: List<QuestionEntity>) {
        val players = game?.players ?: return
        players.forEach { if (it.type != PlayerType.GHOST) it.evaluateAnswers(questions) }
    }

    /**
     * A restarted run jumps to the next playable question, nano study keeps its index and any
     * other run moves up by one.
     */
    private fun advanceQuestionIndex() {
        when {
            isRestarted -> questionIndex = findNextPlayableIndex()
            !isNanoStudy() -> questionIndex++
        }
    }

    private fun isSoloOrPractice() = isSoloMode() || isLiveChallenge()
    private fun clearJoinedPlayers() = joinedPlayers.clear()
    private fun clearSavedPlayers() = savedPlayers.clear()

    /**
     * isChallengeGame is false when game is null, so the non-null assertion is reached only when a
     * game exists; the state is handled only for a sharing participant who is not the challenge
     * owner.
     */
    private fun shouldHandleMeetState(state: ChallengeMeetLiveSharingState): Boolean {
        if (!isChallengeGame() || (!ownerJoined && !game!!.isPlayersLoaded())) return false
        val targetIndex = state.questionIndex
        val indexMismatch = targetIndex != null && questionIndex != targetIndex
        if (indexMismatch || meetLiveSharingManager.isStateAllowed(state.gameState)) {
            if (meetLiveSharingManager.isSharing() && !meetLiveSharingManager.isChallengeOwner()) return true
        }
        return false
    }

    private fun isQuestionPlayable(question: QuestionEntity?) = question?.isPlayable() == true

    /**
     * Without a stored owner the session enters the join phase; with one it resumes at the game's
     * question.
     */
    private fun initGame() {
        val hasGame = game?.owner != null
        if (!hasGame) {
            setGameState(GameState.JOINGAME)
            ownerJoined = false
            retryCount = 3
            // One pending player: the owner, created here in solo mode or added later by
            // addOwnerPlayer or addChallengePlayer.
            pendingPlayerCount = 1

            if (isSoloMode()) {
                val soloName = RenvoriaApplication.getInstance().getString(R.string.game_play_single_player_owner_default_nickname)
                createPlayer(soloName, true, 0, "", accountManager.getUuidOrStubUuid(), null)
            }

            // A new game fills up with bots, while an existing game replays its stored players.
            if (game == null) addBots() else scheduleJoins()
        } else {
            questionIndex = game?.currentQuestionIndex.unboxOrZero()
            resetAndShowQuestion()
        }
        prefetchImages()

        val g = game
        if (orFalse(meetLiveSharingManager.isSharing()) && g != null && g.isChallenge() && !TextUtils.isEmpty(g.challengeId)) {
            meetLiveSharingManager.joinChallenge(g.challengeId)
        }
    }

    private fun createGameWithOwner(origin: GameSource, owner: Player?) {
        createGame(origin, owner, false, false)
    }

    /**
     * Builds an anonymous local game in the session's mode, CLASSIC by default;
     * createGameWithOwner passes false for both flags, giving a classic game with hidden ranks.
     */
    private fun createGame(origin: GameSource, owner: Player?, isHosted: Boolean, withScoreboard: Boolean) {
        val mode = gameMode ?: GameMode.CLASSIC
        game = RenvoriaGame(quiz, Calendar.getInstance().timeInMillis, 0, origin, mode, "e4dcd786-882b-4f1d-8e7d-8d69cd867472", "anonymous", 0, gameName)

        game?.setQuizMasterUsername("anonymous")
        game?.setClassicMode(!isHosted)
        game?.setHidePlayerRank(!withScoreboard)

        RenvoriaGameRepository.saveGameWithDocument(game)
        EventBus.getDefault().post(GamePlayerEvent(game, owner))
    }

    /**
     * Ignored when the state has left QUESTION or the index has moved. The delay counts from the
     * last answer, so for a poll (1200 + 2200 = 3400 ms) answered 1000 ms ago the result shows
     * after 2400 ms, and never below 0.
     */
    private fun scheduleNextQuestion(game: RenvoriaGame?, question: QuestionEntity?, expectedIndex: Int) {
        if (getGameState() != GameState.QUESTION || expectedIndex != questionIndex) return
        val delay = getQuestionDelay(question)
        val lastAnswerTime = game?.lastAnswerTime.orZero()
        val elapsed = System.currentTimeMillis() - lastAnswerTime
        val remaining = (delay - elapsed).coerceAtLeast(0L)
        mainHandler.postDelayed(showQuestionRunnable, remaining)
    }

    private fun getQuestionDelay(question: QuestionEntity?): Long {
        // The base delay follows the current question's type, while the intro part follows the
        // question passed in.
        val base = if (isSurveyType(getCurrentQuestion()?.type)) 2200L else 1200L
        return getIntroDuration(question) + base
    }

    fun getIntroDuration(question: QuestionEntity?): Long {
        return if (question?.isOpenEnded() == true || question?.isPoll() == true) 1200L else 600L
    }

    fun isOwnGame(game: RenvoriaGame?) = game != null && accountManager.isUser(game.quizMasterUuid)

    private fun isRangeCorrect(question: QuestionEntity?, value: Float) = question?.isAnswerInRange(value) ?: false

    /**
     * Maps answer text to the option index of the current question; -4 stands for no question, an
     * open-ended question or no matching text, -6 for word cloud and -7 for brainstorm, the same
     * markers the bots use.
     */
    fun getAnswerCode(s: String?): Int {
        val c = getCurrentQuestion() ?: return -4
        if (c.isOpenEnded()) return -4
        if (c.isWordCloud()) return -6
        if (c.isBrainstorm()) return -7
        c.getAnswerOptions().forEach { if (s == it.plainText) return it.index }
        return -4
    }

    /**
     * Checks the owner's pending id, selected options and value against the current question.
     */
    fun isCurrentAnswerValid(): Boolean {
        val q = getCurrentQuestion() ?: return false
        return q.isCorrectSelection(pendingIndex, pendingAnswers.mapNotNull { q.getAnswerOption(it) }, answerMultiplier)
    }

    fun removePlayer(player: Player?) {
        if (isChallengeGame() && player != null) meetLiveSharingManager.removePlayer(player.playerId)
    }

    fun isShowingResults() = getGameState() == GameState.ANSWERRESULT || getGameState() == GameState.SCOREBOARD

    fun restartGame() {
        startSinglePlayer(null)
        // Set after startSinglePlayer, because that call clears isRestarted and the flag has to
        // hold for the new run.
        isRestarted = true
        // If the starting question cannot be played, the run begins at the first playable one
        // after it.
        val q = getQuestionAt(questionIndex)
        if (!isQuestionPlayable(q)) questionIndex = findNextPlayableIndex()
    }

    /**
     * Challenges at the first question open with the game intro; everything else shows the
     * question.
     */
    fun startIntroOrQuestion() {
        if (isChallengeGame() && questionIndex <= 0) setGameState(GameState.START_GAME_INTRO) else resetAndShowQuestion()
    }

    /**
     * A practice game counts as a live challenge only outside solo mode.
     */
    fun isLiveChallenge() = orFalse(game?.isPracticeGame()) && !isSoloMode()

    fun refreshPlayersIfSolo() {
        if (isSoloMode()) prepareGame()
    }

    fun isActiveMember(game: RenvoriaGame?) = game != null && accountManager.isActiveOrganisationMember(game.hostOrganisationId)

    fun isTestYourselfMode() = gameMode == GameMode.TEST_YOURSELF

    /**
     * Cancels a queued result, clears the owner's pending answer, brainstorm entries, timer flag
     * and start time, then shows the question.
     */
    fun resetAndShowQuestion() {
        mainHandler.removeCallbacks(showQuestionRunnable)
        pendingIndex = null
        pendingAnswers.clear()
        brainstormAnswers.clear()
        timerStarted = false
        clearStartTime()
        setGameState(GameState.QUESTION)
    }

    fun isSurveyType(type: QuestionType?) = type == QuestionType.POLL || type == QuestionType.WORDCLOUD

    /**
     * Runs once per question; the deadline is now plus the question time when a time bonus
     * applies, otherwise now.
     */
    fun startTimer() {
        if (timerStarted) return
        timerStarted = true
        val timeLimit = if (shouldUseTimeBonus()) getCurrentQuestion()?.time.orZero() else 0L
        deadline = Calendar.getInstance().timeInMillis + timeLimit
    }

    fun getOwnerRank(): Int {
        val owner = getOwnerPlayer()
        return owner?.getIncorrectStreak(quiz?.questions) ?: 0
    }

    /**
     * Mismatched questions and missing game, quiz, owner or question are only reported through
     * captureMessage. Otherwise, in solo or practice games, the bots answer first, then the
     * owner's answer is scored, built, saved in the background, and the result is scheduled.
     */
    fun submitAnswer(questionNumber: Int, id: Int, indices: List<Int>?, price: String?, plainText: String?, value: Float, pos: PointF?) {
        val owner = getOwnerPlayer(); val g = game; val q = quiz; val currentQuestion = getCurrentQuestion()
        when {
            questionIndex != questionNumber -> captureMessage(formatWithLocale(Locale.ROOT, "Submitting answer for the wrong question: %d, expected: %d", questionNumber, questionIndex))
            g == null || q == null -> captureMessage("Submitting answer without a game")
            owner == null -> captureMessage("Submitting answer without owner player")
            currentQuestion == null -> captureMessage("Submitting answer without a question")
            else -> {
                if (isSoloOrPractice()) generateBotAnswers(currentQuestion)
                pendingIndex = id; pendingAnswers.replaceAll(indices ?: emptyList()); answerMultiplier = value
                val isOk = shouldSubmitAnswer(currentQuestion, pendingIndex, indices, value, pos)
                val isRight = isRangeCorrect(currentQuestion, value)
                // markAnswerStart keeps an earlier start, so a question started at t and answered
                // at t + 4000 gives rt 4000; without an earlier start rt is 0.
                markAnswerStart(); val rt = System.currentTimeMillis() - questionStartTime; lastPoints = 0
                if (isOk || isRight) {
                    if (currentQuestion.isScoredWithCorrectAnswer()) owner.markCorrectAnswer(q.questions)
                    val bonusTime = if (shouldUseTimeBonus()) rt else 0L
                    val count = if (currentQuestion.isPuzzle()) pendingAnswers.size else 1
                    lastPoints = ScoreCalculator.calculatePlayerScore(owner, bonusTime, currentQuestion, q.questions, count, answerMultiplier, g.pointsMultiplier)
                    owner.addScore(lastPoints)
                } else {
                    if (currentQuestion.isScoredWithCorrectAnswer()) owner.markIncorrectAnswer(q.questions)
                }
                // scheduleNextQuestion measures its delay from this time.
                g.setLastAnswerTime(System.currentTimeMillis())
                val ansX = pos?.x; val ansY = pos?.y
                val ans = Answer(owner, questionNumber, questionStartTime, rt, isOk, id, lastPoints, pendingAnswers, answerMultiplier, isRight, ansX, ansY)
                lastAnswer = ans; ans.setOriginalText(price); ans.setText(plainText); ans.setBrainstorming(brainstormAnswers)
                // Flagged answers are what hasSmartPracticeAnswers looks for in personalized
                // learning.
                ans.setFlagged(g.isPersonalizedLearning()); if (!g.renvoria.isDraft()) ans.setChanged(true)
                if (finishOnNext) {
                    scheduleNextQuestion(g, getCurrentQuestion(), questionNumber)
                    return
                }
                if (canReportAnswer(owner, getCurrentQuestion()) && needsAnswerReport(getCurrentQuestion())) meetLiveSharingManager.updatePlayerScore(owner.playerId, owner.score, questionNumber)
                // In nano study an invalid answer stops here without saving or scheduling, so the
                // state stays at QUESTION.
                if (isNanoStudy() && !isCurrentAnswerValid()) return
                val g1 = g; val own = owner
                RenvoriaGameRepository.saveGameAnswerAndPlayer(g, lastAnswer, owner) {
                    if (!g1.renvoria.isDraft()) EventBus.getDefault().post(AnswerSubmittedEvent(g1, own, lastAnswer))
                    // Answering the last question also updates the stored game status.
                    if (questionNumber + 1 >= g1.renvoria.questions.size) RenvoriaGameRepository.updateGameStatus(g1)
                    // Nano study moves on only after an accepted answer.
                    if (!isNanoStudy() || isOk) scheduleNextQuestion(g1, getCurrentQuestion(), questionNumber)
                }
            }
        }
    }

    fun getTimeBonus(player: Player?, time: Long): Float = if (player == null) 0f else answerSimulator.computeAnswerTime(player, time).toFloat()

    /**
     * Binds the game, lets its players evaluate their stored answers, then opens either the
     * branded intro or the join or resume flow.
     */
    fun startGame(renvoriaGame: RenvoriaGame?) {
        game = renvoriaGame
        val questions = quiz?.questions
        if (questions != null) {
            assignQuestions(questions)
        }
        if (isRenvoriaByIntroEligible()) setGameState(GameState.RENVORIA_BY_INTRO) else initGame()
    }

    fun finishGame() = setGameState(GameState.FINISHED_GAME)

    fun getBrainstormAnswerCount() = brainstormAnswers.size

    /**
     * Challenge participants who are not the owner do not advance on their own; they follow the
     * Meet state through handleMeetState.
     */
    fun goToNextQuestion() {
        if (finishOnNext) {
            setGameState(GameState.FINISHED_GAME)
            return
        }
        if (isChallengeRunning()) return
        advanceQuestionIndex()
        if (questionIndex >= getQuestionCount()) endGame() else resetAndShowQuestion()
    }

    /**
     * Returns true when no more entries are needed: on a stale question number, a missing
     * question, or once the allowed count is reached; with 3 allowed the third entry returns true.
     */
    fun submitBrainstormAnswer(num: Int, ans: String?, plain: String?): Boolean {
        if (questionIndex != num) return true
        val q = getQuestionAt(num) ?: return true
        markAnswerStart()
        val time = (System.currentTimeMillis() - questionStartTime).toInt()
        brainstormAnswers.add(BrainstormAnswer(0, ans, plain, null, questionStartTime, time, 0, null))
        return brainstormAnswers.size >= q.getAnswersAllowed()
    }

    /**
     * handleMeetState runs as a side effect of the mapping, so it only happens while the returned
     * LiveData is observed.
     */
    fun getMeetStateLiveData(): LiveData<ChallengeMeetLiveSharingState?> = meetLiveSharingManager.getSharingState().map { state ->
        handleMeetState(state)
        state
    }

    fun hasTimeBonus() = isRangeCorrect(getCurrentQuestion(), answerMultiplier)

    fun syncMeetSharing() {
        val g = game ?: return
        MeetLiveSharingScoreSync.syncMeetScores(g, meetLiveSharingManager)
    }

    fun isCurrentAnswerAccepted(): Boolean = shouldSubmitAnswer(getCurrentQuestion(), pendingIndex, pendingAnswers, answerMultiplier, null)

    /**
     * Closes an assignment once: only while endTime is unset, and only when all questions are
     * answered or it has expired; the event is posted after the save.
     */
    fun checkGameExpired(game: RenvoriaGame) {
        if (game.isAssignment() && game.endTime <= 0L && (game.isAllAnswered() || game.isExpired())) {
            game.setEndTime(System.currentTimeMillis())
            RenvoriaGameRepository.saveGameAsync(game) { EventBus.getDefault().post(GameBundle(game)) }
        }
    }

    fun getMeetState(): ChallengeMeetLiveSharingState? = meetLiveSharingManager.getSharingState().value
    fun isNotSkipped(): Boolean = pendingIndex != -3
    fun getCurrentQuestion(): QuestionEntity? = getQuestionAt(questionIndex)
    fun hasPendingAnswer(): Boolean = pendingIndex != null

    /**
     * True only while a video question is showing with its answer started and its timer running.
     */
    fun isVideoQuestion(): Boolean = getGameState() == GameState.QUESTION && orFalse(getCurrentQuestion()?.hasVideo()) && hasAnswerStarted() && timerStarted

    /**
     * Needs a game with a question timer that is not personalized learning, and a timed current
     * question.
     */
    fun shouldUseTimeBonus(): Boolean {
        val g = game
        if (g != null && g.hasQuestionTimer() && !g.isPersonalizedLearning()) {
            return orFalse(getCurrentQuestion()?.isTimed())
        }
        return false
    }

    fun getQuestionCount(): Int = quiz?.questions?.size.unboxOrZero()

    /**
     * In solo mode, recomputes every joined player's character and accessory for the current
     * theme, then copies the joined list into savedPlayers.
     */
    fun syncPlayerAvatars() {
        if (!isSoloMode()) return
        val synced = joinedPlayers.map { player ->
            val data = if (player.isOwner()) {
                gameCharacterManager.resolveGameCharacter(getThemeId())
            } else {
                gameCharacterManager.createCharacterSelection(player.characterId, player.accessoryId, getThemeId(), true)
            }
            player.characterId = data?.avatar?.id
            player.accessoryId = data?.accessory?.id
            player
        }
        joinedPlayers.replaceAll(synced)
        savedPlayers.replaceAll(joinedPlayers)
    }

    /**
     * removeCallbacksAndMessages(null) drops every queued step, including scheduled joins, delayed
     * questions and results.
     */
    fun resetGame() {
        questionIndex = 0; pendingIndex = null; selectedIndex = -1; finishOnNext = false; gameMode = null; introPending = false; isRestarted = false
        clearJoinedPlayers(); setGameState(GameState.NONE); mainHandler.removeCallbacksAndMessages(null)
    }

    fun getOwnerScore(): Int {
        val o = getOwnerPlayer()
        return if (o != null) o.getCorrectStreak(quiz?.questions) else 0
    }

    fun clearStartTime() { questionStartTime = 0L }

    /**
     * Prefers the game's own quiz over the session quiz; an index out of range gives null.
     */
    fun getQuestionAt(index: Int): QuestionEntity? {
        val source = game?.renvoria ?: quiz
        return if (source != null && index >= 0 && index < source.questions.size) source.questions[index] else null
    }

    fun getThemeId(): Int? = getCurrentTheme()?.avatarCollectionId

    /**
     * Only a player for the bound challenge id is created, and the player is created with the
     * OWNER type.
     */
    fun addChallengePlayer(nickname: String, index: Int, challengeId: String, guestId: String?, solterexId: String?): Player? {
        return if (game?.challengeId != null && game?.challengeId == challengeId) createPlayer(nickname, true, index, guestId, solterexId, null) else null
    }

    fun addOwnerPlayer(nickname: String): Player {
        val bots = getBotProfiles()
        // With n bot profiles the index lies from n up to Int.MAX_VALUE - 1, so the random bound
        // never overflows.
        val index = bots.size + Random().nextInt(Int.MAX_VALUE - bots.size)
        return createPlayer(nickname, true, index, null, null, null)
    }

    fun markAnswerStart() { if (!hasAnswerStarted()) questionStartTime = System.currentTimeMillis() }

    /**
     * Clears the game and both player lists, switches to test-yourself mode, marks the intro as
     * pending and adds the owner with the localised name.
     */
    fun startSinglePlayer(name: String? = null) {
        game = null; gameMode = GameMode.TEST_YOURSELF; questionIndex = 0; hasAdvanced = false; introPending = true; isRestarted = false; gameName = name; clearJoinedPlayers(); clearSavedPlayers()
        val user = RenvoriaApplication.getInstance().getString(R.string.you)
        addOwnerPlayer(user)
    }

    fun setPreviewMode(isPreview: Boolean) { gameMode = if (isPreview) GameMode.PREVIEW else GameMode.CLASSIC }
    fun getGameState() = gameStateLiveData.value ?: GameState.NONE
    fun getGameStateLiveData(): LiveData<GameState> = gameStateLiveData

    /**
     * A game without an owner gets its player list cleared and a crash-report breadcrumb before
     * null is returned.
     */
    fun getOwnerPlayer(): Player? {
        val currentGame = game ?: return null
        val owner = currentGame.owner
        if (owner == null) {
            game?.setPlayers(null)
            addBreadcrumb("Couldn't find owner, trying nullifyPlayerList.")
        }
        return owner
    }

    /**
     * While joining, before the game has loaded its players, the locally joined list is used; it
     * is also the fallback when the game has no player list.
     */
    fun getPlayers(): List<Player> {
        val currentGame = game
        if (currentGame != null) {
            val players = if (getGameState() == GameState.JOINGAME && !currentGame.isPlayersLoaded()) joinedPlayers else currentGame.players
            if (players != null) return players
        }
        return joinedPlayers
    }

    /**
     * Outside nano study, a non-assignment game is on its final question when the next index
     * reaches the count (index 4 of 5), or whenever finishOnNext is set; nano study relies on
     * isLastQuestion.
     */
    fun isFinalQuestion(): Boolean {
        val isAssignment = game?.isAssignment() == true
        return (!isNanoStudy() && (!isAssignment && questionIndex + 1 >= getQuestionCount() || finishOnNext)) || isLastQuestion()
    }

    fun isFeedbackShown(): Boolean {
        return orFalse(getCurrentQuestion()?.isSlider()) && !isNanoStudy() && orFalse(getCurrentQuestion()?.isFeedback())
    }

    fun isFeedbackEligible(): Boolean {
        return game != null && isQuestionUnavailable() && !isNanoStudy() && orFalse(getCurrentQuestion()?.isFeedback())
    }

    /**
     * Personalized learning looks for flagged owner answers; other games look for an owner answer
     * at position 0.
     */
    fun hasSmartPracticeAnswers(): Boolean {
        if (game?.owner == null) return false
        return if (orFalse(game?.isPersonalizedLearning())) {
            orFalse(game?.owner?.answers?.any { it.flagged })
        } else {
            orFalse(game?.owner?.answers?.any { it.position == 0 })
        }
    }

    fun isQuestionUnavailable(): Boolean { val q = getCurrentQuestion(); return q == null || q.isQuizType() || q.isMultiSelect() || q.isPoll() }
    /**
     * Player ids are compared ignoring case.
     */
    fun containsPlayer(id: String?): Boolean { getPlayers().forEach { if (it.playerId.equals(id, true)) return true }; return false }
    fun incrementRetryCount() { retryCount++; if (retryCount > 3) retryCount = 3 }
    fun decrementRetry() { retryCount-- }
    fun setAutoAdvance(nextQuestion: Boolean) { isAutoAdvance = nextQuestion }

    fun shouldSkipGame(g: RenvoriaGame?) = g == null || isOwnGame(g) || isActiveMember(g) || !g.isChildSafeOpenEnded()
    fun isCorrectAnswer(): Boolean { val last = lastAnswer ?: return false; val current = getCurrentQuestion() ?: return false; return current.isAnswerCorrect(last) }

    /**
     * Only an auto-advancing challenge owned by this device waits, either in WAIT_FOR_ALL_ANSWERS
     * or on a non-survey question, until the Meet state says all players have answered.
     */
    fun isWaitingForAllPlayers(): Boolean {
        if (!isAutoAdvance || !isChallengeGame() || isChallengeRunning()) return false
        val isValid = getGameState() == GameState.WAIT_FOR_ALL_ANSWERS || !isSurveyType(getCurrentQuestion()?.type)
        return isValid && !orFalse(getMeetState()?.hasAllPlayersAnswered())
    }

    fun isJoining() = getGameState() == GameState.JOINGAME && !ownerJoined
    fun isSkipped() = pendingIndex != null && pendingIndex == -3

    fun isPreviewMode() = gameMode == GameMode.PREVIEW
    fun isLiveChallengeMode() = isLiveChallenge()
    fun isSoloMode() = gameMode == GameMode.CLASSIC || gameMode == GameMode.PREVIEW

    /**
     * Reports non-survey scores to Meet, then picks the next step in order: the survey result for
     * challenge surveys that were waiting, the scoreboard at the end of a practice game, the
     * smart-practice finish, the game end, the next question, or the scoreboard.
     */
    fun advanceFlow() {
        val owner = getOwnerPlayer()
        val canReport = canReportAnswer(owner, getCurrentQuestion())
        if (canReport && !needsAnswerReport(getCurrentQuestion())) {
            meetLiveSharingManager.updatePlayerScore(owner?.playerId ?: "", owner?.score.unboxOrZero(), questionIndex)
        }
        // The end scoreboard needs a practice game outside test-yourself and solo modes, on its
        // last question, not restarted and not a challenge.
        val showScores = orFalse(game?.isPracticeGame()) && getGameMode() != GameMode.TEST_YOURSELF && !isSoloMode() && questionIndex + 1 >= getQuestionCount() && !isRestarted && !isChallengeGame()
        val final = isFinalQuestion()
        if (isChallengeGame() && getGameState() == GameState.WAIT_FOR_ALL_ANSWERS && isSurveyType(getCurrentQuestion()?.type)) {
            setGameState(GameState.ANSWERRESULT_SURVEY); return
        }
        when {
            showScores -> setGameState(GameState.SCOREBOARD)
            isLastQuestion() -> setGameState(GameState.FINISH_SMART_PRACTICE_GAME)
            final -> endGame()
            getGameState() == GameState.ANSWERRESULT_SURVEY || getGameState() == GameState.QUESTION || isNanoStudy() || isRestarted || getGameMode() == GameMode.TEST_YOURSELF -> goToNextQuestion()
            else -> setGameState(GameState.SCOREBOARD)
        }
    }

    /**
     * A challenge survey waits while the answers stored for this question are fewer than the Meet
     * player count, for example 3 of 4.
     */
    fun shouldWaitForAnswers(questionType: QuestionType?): Boolean {
        if (isChallengeGame() && isSurveyType(questionType) && getMeetState() != null) {
            val count = RenvoriaGame.countAnswers(questionIndex, getPlayers())
            val size = getMeetState()?.playerCount().unboxOrZero()
            if (count < size) return true
        }
        return false
    }

    fun isChallengeGame() = orFalse(game?.isChallenge())

    fun isChallengeRunning() = orFalse(game?.isChallenge()) && !orFalse(meetLiveSharingManager.isChallengeOwner())

    /**
     * Content questions skip straight on, survey questions may wait for everyone unless
     * ignoreWaiting is set, and survey results are shown outside test-yourself mode; a missing
     * question still shows ANSWERRESULT.
     */
    fun showAnswerResult(ignoreWaiting: Boolean) {
        val question = getCurrentQuestion()
        val isSurvey = orFalse(quiz?.isSurvey()) || isSurveyType(question?.type)
        if (question == null) {
            setGameState(GameState.ANSWERRESULT)
        } else if (question.isContent()) {
            goToNextQuestion()
        } else if (!ignoreWaiting && shouldWaitForAnswers(question.type)) {
            setGameState(GameState.WAIT_FOR_ALL_ANSWERS)
        } else if (isSurvey && !isTestYourselfMode()) {
            // Nano study surveys leave the state unchanged here.
            if (!isNanoStudy()) setGameState(GameState.ANSWERRESULT_SURVEY)
        } else {
            setGameState(GameState.ANSWERRESULT)
        }
    }

    fun isNanoStudy() = gameMode == GameMode.NANO_STUDY

    fun getGameMode(): GameMode? = game?.mode

    fun isAssignmentOnly() = orFalse(game?.isAssignment()) && !isChallengeGame()

    fun isLiveChallengeGame() = orFalse(game?.isPracticeGame())
}
