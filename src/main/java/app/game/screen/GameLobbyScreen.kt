package app.game.screen

import androidx.fragment.app.FragmentManager
import game.launch.FeedSection
import app.readaloud2.ReadAloudStatus
import app.theme.RenvoriaTheme
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.game.AnswerStats
import no.ixbevan.renvoria.android.game.nano.AnswerResultState
import no.ixbevan.renvoria.android.readaloud.ReadAloudStyle

/**
 * This interface forwards every listed member to GameView's default, the same set as
 * GameHostScreen plus showLobby. A class that mixes it with another screen interface must resolve
 * each shared member itself.
 */
interface GameLobbyScreen : GameView {
    override fun showAvatars(
        avatarIds: List<String>,
        loading: Boolean,
        message: String?
    ) = super.showAvatars(avatarIds, loading, message)

    /**
     * A null time is passed through to GameView unchanged.
     */
    override fun showStateChange(time: Int?, state: AnswerResultState) =
        super.showStateChange(time, state)

    override fun showErrorMessage(
        errorMessage: String,
        retry: Boolean,
        fullScreen: Boolean
    ) = super.showErrorMessage(errorMessage, retry, fullScreen)

    override fun showState(
        score: Int,
        state: AnswerResultState
    ) = super.showState(score, state)

    override fun showPlayerResult(
        renvoria: Renvoria?,
        player: RenvoriaGame?,
        finishedQuestionsCount: Int,
        playerUniqueId: String?,
        theme: RenvoriaTheme?
    ) = super.showPlayerResult(
        renvoria,
        player,
        finishedQuestionsCount,
        playerUniqueId,
        theme
    )

    override fun showCreatorName(
        renvoriaCreatorName: String,
        theme: RenvoriaTheme?
    ) = super.showCreatorName(renvoriaCreatorName, theme)

    override fun onAnswerDone(theme: RenvoriaTheme?) =
        super.onAnswerDone(theme)

    override fun onRestart() = super.onRestart()

    override fun showQuestionResult(
        question: QuestionEntity,
        answerCount: Int,
        theme: RenvoriaTheme?,
        studentAnswerIndex: String?,
        useHint: Boolean,
        readAloudEnabled: Boolean,
        style: ReadAloudStyle,
        shuffleAnswers: Boolean
    ) = super.showQuestionResult(
        question,
        answerCount,
        theme,
        studentAnswerIndex,
        useHint,
        readAloudEnabled,
        style,
        shuffleAnswers
    )

    override fun showRanking(
        players: List<Player>,
        index: Int,
        theme: RenvoriaTheme?
    ) = super.showRanking(players, index, theme)

    override fun onGameFinished() = super.onGameFinished()

    override fun onResultsReady() = super.onResultsReady()

    override fun showStats(
        stats: List<AnswerStats>,
        theme: RenvoriaTheme?
    ) = super.showStats(stats, theme)

    override fun showMessage(message: String?) =
        super.showMessage(message)

    override fun onQuestionStart() = super.onQuestionStart()

    override fun onSessionFinished() = super.onSessionFinished()

    override fun onAnswerSubmitted() = super.onAnswerSubmitted()

    override fun onCountdownStart() = super.onCountdownStart()

    override fun onActivated() = super.onActivated()

    override fun showReadAloudStatus(
        readAloudStatus: ReadAloudStatus,
        question: QuestionEntity?,
        playerCount: Int
    ) = super.showReadAloudStatus(readAloudStatus, question, playerCount)

    override fun showGame(
        game: RenvoriaGame?,
        hostName: Boolean
    ) = super.showGame(game, hostName)

    override fun setDuration2(totalDuration: Long) =
        super.setDuration2(totalDuration)

    override fun showNickname(
        nickname: String,
        iconUrl: String?,
        showTeamRole: Boolean
    ) = super.showNickname(nickname, iconUrl, showTeamRole)

    override fun showNicknames(nicknames: List<String>) =
        super.showNicknames(nicknames)

    override fun onReset() = super.onReset()

    override fun onCancel() = super.onCancel()

    override fun setLoading(loading: Boolean) =
        super.setLoading(loading)

    override fun onRetry() = super.onRetry()

    override fun onLoad() = super.onLoad()

    override fun setAnswerEnabled(enabled: Boolean) =
        super.setAnswerEnabled(enabled)

    /**
     * Both the list and its elements may be null, as GameView returns them.
     */
    override fun getPlayers(): List<Player>? =
        super.getPlayers()

    override fun getDialogFragment(): FragmentManager? =
        super.getDialogFragment()

    /**
     * This returns whatever GameView's default provides, which may be null.
     */
    override fun getGameState(): FeedSection? =
        super.getGameState()

    override fun isLoading(): Boolean =
        super.isLoading()

    override fun setRemainingTime(questionIndex: Int) =
        super.setRemainingTime(questionIndex)

    override fun onKicked() = super.onKicked()

    override fun onDismiss() = super.onDismiss()

    override fun onGamePaused() = super.onGamePaused()

    override fun onActive() = super.onActive()

    override fun onRoundFinish() = super.onRoundFinish()

    override fun setPlayerCount(volume: Int) =
        super.setPlayerCount(volume)

    override fun isActive(): Boolean =
        super.isActive()

    override fun onConnectionLost() = super.onConnectionLost()

    /**
     * The lists are forwarded as given. Empty lists are not filtered here.
     */
    override fun playAudioSequence(
        id: String?,
        audioUrlList: List<String>,
        positionList: List<Byte>,
        question: QuestionEntity,
        languageIsCodes: Boolean
    ) = super.playAudioSequence(
        id,
        audioUrlList,
        positionList,
        question,
        languageIsCodes
    )

    override fun onLastQuestion() = super.onLastQuestion()

    override fun checkRemoteNotificationPermission() = super.checkRemoteNotificationPermission()

    /**
     * playerName is declared as RenvoriaTheme? and is forwarded in the last position unchanged.
     */
    override fun showQuestion(
        question: QuestionEntity?,
        needsLayoutUpdate: Boolean,
        openWorldQuestion: Boolean,
        answerCount: Int,
        correctAnswers: Int,
        studentAnswersCount: Int,
        studentAnswer: String?,
        style: ReadAloudStyle,
        playerName: RenvoriaTheme?
    ) = super.showQuestion(
        question,
        needsLayoutUpdate,
        openWorldQuestion,
        answerCount,
        correctAnswers,
        studentAnswersCount,
        studentAnswer,
        style,
        playerName
    )

    override fun onLeave() = super.onLeave()
}
