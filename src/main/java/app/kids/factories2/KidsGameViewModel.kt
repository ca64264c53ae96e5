package app.kids.factories2

import android.app.Activity
import android.media.AudioManager
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.findHappyReaction
import app.audio2.SoundManager
import app.collection.AuthSession
import app.collection.UserFamilyManager
import app.game.state.GameMode2
import app.game.state.GameState
import app.game.state.ReadAloudEvent
import app.media.NavigationGlobalStorage
import app.network2.RenvoriaApi
import app.reaction.ReactionSetManager
import app.ui2.RenvoriaSelection
import app.workspace.CourseInstanceRepository
import auth.AccountAuthenticator
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.GameStatistics
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.avatars.model.Reaction
import no.ixbevan.renvoria.android.avatars.model.ReactionSet
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository
import no.ixbevan.renvoria.android.common.AppEdition
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository
import no.ixbevan.renvoria.android.game.GameSession
import no.ixbevan.renvoria.android.game.GameSound
import no.ixbevan.renvoria.android.kids.feature.game.view.GameSource
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository

/**
 * Runs a kids quiz game for QuizGamesGameActivity and its QuestionFragments: takes the GameSource
 * that HomeNavigator put in NavigationGlobalStorage, plays the quiz through GameSession (questions,
 * answers, scoring) and maps the session's states onto GameState for the screens.
 */
class KidsGameViewModel @Inject constructor(
    private val repository: KidsRenvoriaCollection,
    private val gameSession: GameSession,
    private val readAloudRepository: ReadAloudRepository,
    private val userFamilyManager: UserFamilyManager,
    private val analytics: Analytics,
    private val gameStatistics: GameStatistics,
    private val accountManager: AccountManager,
    private val accountAuthenticator: AccountAuthenticator,
    private val renvoriaApi: RenvoriaApi,
    private val reactionSets: ReactionSetManager,
    private val authSession: AuthSession,
    private val navigationGlobalStorage: NavigationGlobalStorage,
    private val courseInstanceRepository: CourseInstanceRepository,
    private val userFamilyProfileStorageRepository: UserFamilyProfileStorageRepository,
    private val reactionAssetsRepository: ReactionAssetsRepository
) : ViewModel() {

    private val gameState = MutableLiveData<GameState>()
    private val readAloudEvents = MutableLiveData<ReadAloudEvent>()
    private val loading = MutableLiveData(false)
    private val timer = MutableLiveData<Float>()
    private val image = MutableLiveData<ImageView?>()
    private val finish = MutableLiveData<Unit>()
    private val correctAnswer = MutableSharedFlow<Unit>(replay = 1)
    private val soundManager = SoundManager(AppEdition.RENVORIA_KIDS)
    private var gameSource: GameSource? = null
    private var timerJob: Job? = null
    private var startedIndex = -1
    private var answeredIndex = -1
    private var advancedIndex = -1
    private var answerOrder: List<Int> = emptyList()

    val gameStateLiveData: LiveData<GameState> = gameState
    val uiEvents: LiveData<ReadAloudEvent> = readAloudEvents
    val loadingState: LiveData<Boolean> = loading
    /** The share of the current question's time that is left, from 1 down to 0. */
    val timerLiveData: LiveData<Float>? = timer
    val imageEvent: LiveData<ImageView?> = image
    val finishEvent: LiveData<Unit> = finish
    val correctAnswerFlow: Flow<Unit> = correctAnswer

    var gameMode = GameMode2.CLASSIC
        private set
    var renvoriaId = ""
        private set
    /** The post-game screen's NavigationGlobalStorage id, set when the game finishes. */
    var participantCount = 0
        private set
    /** Kids games show the answers in a new order; the screen reports it back in loadAnswerOrder. */
    val isRandomizeAnswers = true

    /** How far a rocket flies for one question: the backdrop's 6 units of track shared out. */
    val timeMultiplier: Float
        get() = ROCKET_TRACK_LENGTH / gameSession.getQuestionCount().coerceAtLeast(1)

    val avatarReaction: Reaction?
        get() = userFamilyManager.selectedProfileState.value?.avatar?.emoteId
            ?.let { reactionSets.findReactionSet(it) }.findHappyReaction()

    private val sessionStateObserver = Observer<GameSession.GameState> { state ->
        when (state) {
            // Kids games skip the creator intro.
            GameSession.GameState.RENVORIA_BY_INTRO -> gameSession.resetAndShowQuestion()
            GameSession.GameState.QUESTION -> showQuestion(gameSession.questionIndex)
            GameSession.GameState.ANSWERRESULT, GameSession.GameState.ANSWERRESULT_SURVEY -> {
                timerJob?.cancel()
                gameState.value = GameState.AnswerResult(gameSession.questionIndex)
            }
            GameSession.GameState.FINISHED_GAME, GameSession.GameState.CALCULATE_SCORES,
            GameSession.GameState.FINISH_SMART_PRACTICE_GAME -> finishGame()
            else -> {}
        }
    }

    fun onCreateScreen(activity: Activity) {
        // The volume keys set the game's sound while the game is on screen.
        activity.volumeControlStream = AudioManager.STREAM_MUSIC
    }

    fun loadGame(globalStorageId: Int?) {
        val source = globalStorageId?.let { navigationGlobalStorage.removeItem(it) } as? GameSource
        if (source == null) {
            exitGame()
            return
        }
        gameSource = source
        gameMode = source.gameMode
        renvoriaId = when (source) {
            is GameSource.Renvoria -> source.renvoriaId
            is GameSource.Playlist -> source.selectedRenvoria.uuid4
        }
        loading.value = true
        gameSession.resetGame()
        gameSession.getGameStateLiveData().observeForever(sessionStateObserver)
        val origin = if (source is GameSource.Playlist) RenvoriaGame.GameSource.KIDS_PLAYLISTS else RenvoriaGame.GameSource.KIDS_CAMPAIGN
        repository.loadRenvoriaFromUuid(renvoriaId, { document -> viewModelScope.launch { startGame(document) } }, origin)
    }

    private fun startGame(document: Renvoria?) {
        loading.value = false
        if (document == null) {
            exitGame()
            return
        }
        gameSession.quiz = document
        gameSession.startSinglePlayer()
    }

    private fun showQuestion(index: Int) {
        timerJob?.cancel()
        timer.value = 1f
        readAloudEvents.value = ReadAloudEvent.Play
        gameState.value = GameState.QuestionData(index)
        val question = gameSession.getQuestionAt(index) ?: return
        // The answers come after the question's intro, or sooner when the player taps the screen.
        viewModelScope.launch {
            delay(gameSession.getIntroDuration(question))
            onQuestionStarted(question)
        }
    }

    fun getQuestion(index: Int): QuestionEntity? = gameSession.getQuestionAt(index)

    /** Shows the answers of the current question and starts its time. */
    fun onQuestionStarted(question: QuestionEntity) {
        val index = gameSession.questionIndex
        if (question !== gameSession.getCurrentQuestion() || startedIndex == index) return
        startedIndex = index
        gameSession.markAnswerStart()
        gameState.value = GameState.Start
        val timeLimit = question.time
        if (timeLimit <= 0L) return
        val startTime = System.currentTimeMillis()
        timerJob = viewModelScope.launch {
            while (true) {
                val left = (timeLimit - (System.currentTimeMillis() - startTime)).coerceAtLeast(0L)
                timer.value = left.toFloat() / timeLimit
                if (left == 0L) break
                delay(TIMER_STEP_MS)
            }
        }
    }

    /**
     * Judges an answer for the question view and returns whether it is right. The first answer to a
     * question is the one the session scores; the player may go on trying until right.
     */
    fun submitAnswer(question: QuestionEntity, answer: AnswerIndex): Boolean {
        val options = question.getAnswerOptions()
        val correct = when (answer) {
            is AnswerIndex.Selected -> question.isCorrectOption(options.getOrNull(answer.index))
            is AnswerIndex.Index -> question.isCorrectOption(options.getOrNull(answer.index))
            // The jumble view reports an order only once every slot holds the right option.
            is AnswerIndex.Ordered -> true
        }
        val index = gameSession.questionIndex
        if (answeredIndex != index && question === gameSession.getCurrentQuestion()) {
            answeredIndex = index
            timerJob?.cancel()
            when (answer) {
                is AnswerIndex.Selected -> gameSession.submitAnswer(index, answer.index, null, null, null, 0f, null)
                is AnswerIndex.Index -> gameSession.submitAnswer(index, answer.index, null, null, null, 0f, null)
                is AnswerIndex.Ordered -> gameSession.submitAnswer(index, JUMBLE_ANSWER_ID, answer.answerOptions.map { it.index }, null, null, 0f, null)
            }
        }
        if (correct) correctAnswer.tryEmit(Unit)
        return correct
    }

    /** The screen has shown the correct answer; a later collector does not see it again. */
    fun clearAnswerCorrect() {
        correctAnswer.resetReplayCache()
    }

    /** The player moves on from the question: the rockets fly for an answered one, else the next comes. */
    fun revealAnswers() {
        val index = gameSession.questionIndex
        if (advancedIndex == index) return
        advancedIndex = index
        if (gameMode == GameMode2.ROCKET && answeredIndex == index) {
            gameState.value = GameState.RocketProgress(timeMultiplier * (gameSession.lastPoints / MAX_QUESTION_POINTS).coerceIn(0f, 1f))
        } else {
            nextQuestion()
        }
    }

    fun nextQuestion() {
        gameSession.advanceFlow()
    }

    private fun finishGame() {
        timerJob?.cancel()
        gameStatistics.onKidsGameFinished()
        // A played game counts toward today's daily missions.
        authSession.retry()
        val selection = when (val source = gameSource) {
            is GameSource.Renvoria -> RenvoriaSelection.Renvoria(source.renvoriaId, source.collectionId)
            is GameSource.Playlist -> RenvoriaSelection.Playlist(source.selectedRenvoria, source.courseWithKahoots)
            null -> null
        }
        participantCount = selection?.let { navigationGlobalStorage.addItem(it) } ?: 0
        gameState.value = GameState.FinishGame(selection != null)
    }

    fun exitGame() {
        finish.value = Unit
    }

    fun showImage(image: Any?) {
        this.image.value = image as? ImageView
    }

    fun expandImage() {
        readAloudEvents.value = ReadAloudEvent.Pause
    }

    fun closeImage() {
        image.value = null
    }

    /** Gives the callback one of the avatar sets, picked at random, for an opponent's rocket. */
    fun observeReaction(callback: (ReactionSet?) -> Unit) {
        reactionSets.loadReactionSets { sets -> callback(sets.randomOrNull()) }
    }

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    fun onVideoPlaying() {
        soundManager.pauseMusic()
    }

    fun onVideoFinished() {
        soundManager.resumeMusic()
    }

    fun playSound(sound: GameSound, volume: Float) {
        soundManager.playEffect(sound, volume, volume)
    }

    fun pauseGameSounds() {
        soundManager.pauseMusic()
    }

    fun stopGameSounds() {
        soundManager.stopMusic()
    }

    /** The order in which the question view shows the answers, for reading them aloud. */
    fun loadAnswerOrder(questionIndex: Int, order: List<Int>) {
        if (questionIndex == gameSession.questionIndex) answerOrder = order
    }

    /** Reads one answer aloud, or stops reading with none; only while read aloud is on. */
    fun loadAnswerAudio(questionIndex: Int, answerIndex: Int?) {
        if (questionIndex != gameSession.questionIndex || !readAloudRepository.buildState(gameSession.quiz, false, false).isUsable) return
        readAloudEvents.value = if (answerIndex != null && answerIndex in answerOrder) ReadAloudEvent.ReadAloudAnswer(answerIndex) else ReadAloudEvent.Pause
    }

    fun release() {
        soundManager.release()
    }

    override fun onCleared() {
        gameSession.getGameStateLiveData().removeObserver(sessionStateObserver)
        gameSession.resetGame()
    }

    private companion object {
        const val ROCKET_TRACK_LENGTH = 6f
        const val MAX_QUESTION_POINTS = 1000f
        const val JUMBLE_ANSWER_ID = -5
        const val TIMER_STEP_MS = 100L
    }
}
