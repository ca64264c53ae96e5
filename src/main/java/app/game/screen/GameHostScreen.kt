package app.game.screen

import androidx.fragment.app.FragmentManager as u_2
import game.launch.FeedSection
import app.readaloud2.ReadAloudStatus
import app.theme.RenvoriaTheme
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.game.nano.AnswerResultState
import no.ixbevan.renvoria.android.readaloud.ReadAloudStyle

/**
 * Every member here only forwards to the default body in GameView. Behaviour is identical to
 * GameView's, so changes belong there. A class that implements this interface together with
 * another one from this package inherits two defaults for each shared member, and Kotlin requires
 * that class to override each of them itself.
 */
interface GameHostScreen : GameView {
    override fun showAvatarSelection(
        avatarIds: List<String?>,
        loading: Boolean,
        message: String?
    ) = super.showAvatarSelection(avatarIds, loading, message)

    /**
     * super.updateGameState compiles only while GameView keeps a default body for it. If that body
     * is removed, every forwarding override in this file stops compiling.
     */
    override fun updateGameState(time: Int?, state: AnswerResultState) =
        super.updateGameState(time, state)

    override fun showError(
        errorMessage: String,
        retry: Boolean,
        fullScreen: Boolean
    ) = super.showError(errorMessage, retry, fullScreen)

    override fun updatePlayerState(
        score: Int,
        state: AnswerResultState
    ) = super.updatePlayerState(score, state)

    override fun showGameSummary(
        renvoria: Renvoria?,
        player: RenvoriaGame?,
        finishedQuestionsCount: Int,
        playerUniqueId: String?,
        theme: RenvoriaTheme?
    ) = super.showGameSummary(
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

    override fun onDismiss(theme: RenvoriaTheme?) =
        super.onDismiss(theme)

    /**
     * All eight arguments are passed on in the same order. Nullable ones such as theme and
     * studentAnswerIndex reach GameView unchanged, with no null check here.
     */
    override fun showQuestion(
        question: QuestionEntity,
        answerCount: Int,
        theme: RenvoriaTheme?,
        studentAnswerIndex: String?,
        useHint: Boolean,
        readAloudEnabled: Boolean,
        style: ReadAloudStyle,
        shuffleAnswers: Boolean
    ) = super.showQuestion(
        question,
        answerCount,
        theme,
        studentAnswerIndex,
        useHint,
        readAloudEnabled,
        style,
        shuffleAnswers
    )

    override fun showPlayers(
        players: MutableList<Renvoria?>,
        index: Int,
        theme: RenvoriaTheme?
    ) = super.showPlayers(players, index, theme)

    override fun showPodium() = super.showPodium()

    override fun showResults() = super.showResults()

    override fun showStats(
        stats: MutableList<RenvoriaGame?>,
        theme: RenvoriaTheme?
    ) = super.showStats(stats, theme)

    override fun showMessage(message: String?) =
        super.showMessage(message)

    override fun showStart() = super.showStart()

    override fun showEnd() = super.showEnd()

    override fun showWaiting() = super.showWaiting()

    override fun showCountdown() = super.showCountdown()

    override fun onAnimationEnd() = super.onAnimationEnd()

    override fun showReadAloudStatus(
        readAloudStatus: ReadAloudStatus,
        question: QuestionEntity?,
        playerCount: Int
    ) = super.showReadAloudStatus(readAloudStatus, question, playerCount)

    override fun showGameInfo(
        game: RenvoriaGame?,
        hostName: Boolean
    ) = super.showGameInfo(game, hostName)

    override fun showTimer(totalDuration: Long) =
        super.showTimer(totalDuration)

    override fun showNickname(
        nickname: String,
        iconUrl: String?,
        showTeamRole: Boolean
    ) = super.showNickname(nickname, iconUrl, showTeamRole)

    override fun showNicknames(nicknames: List<String?>) =
        super.showNicknames(nicknames)

    override fun reset() = super.reset()

    override fun clearScreen() = super.clearScreen()

    override fun setLoading(loading: Boolean) =
        super.setLoading(loading)

    override fun showRetry() = super.showRetry()

    override fun showLoader() = super.showLoader()

    override fun setEnabled(enabled: Boolean) =
        super.setEnabled(enabled)

    /**
     * The result may be null, and so may each element, exactly as GameView returns them. Callers
     * must handle both.
     */
    override fun getPlayers(): MutableList<RenvoriaGame?>? =
        super.getPlayers()

    override fun getFragment(): u_2? =
        super.getFragment()

    override fun getConnection(): FeedSection? =
        super.getConnection()

    override fun isConnected(): Boolean =
        super.isConnected()

    override fun selectIndex(questionIndex: Int) =
        super.selectIndex(questionIndex)

    override fun hideBanner() = super.hideBanner()

    override fun hideNotice() = super.hideNotice()

    override fun pauseGame() = super.pauseGame()

    override fun resumeGame() = super.resumeGame()

    override fun stopTimer() = super.stopTimer()

    override fun setVolume(volume: Int) =
        super.setVolume(volume)

    override fun isActive(): Boolean =
        super.isActive()

    override fun stopAudio() = super.stopAudio()

    /**
     * The two lists are forwarded as given. Any length or pairing rule between audioUrlList and
     * positionList is decided in GameView, not here.
     */
    override fun playAudio(
        id: String?,
        audioUrlList: List<String?>,
        positionList: List<String?>,
        question: QuestionEntity,
        languageIsCodes: Boolean
    ) = super.playAudio(
        id,
        audioUrlList,
        positionList,
        question,
        languageIsCodes
    )

    override fun hideTooltip() = super.hideTooltip()

    override fun showHint() = super.showHint()

    /**
     * playerName is declared as RenvoriaTheme? and is forwarded as is, in the last position.
     */
    override fun showAnswerOptions(
        question: QuestionEntity?,
        needsLayoutUpdate: Boolean,
        openWorldQuestion: Boolean,
        answerCount: Int,
        correctAnswers: Int,
        studentAnswersCount: Int,
        studentAnswer: String?,
        style: ReadAloudStyle,
        playerName: RenvoriaTheme?
    ) = super.showAnswerOptions(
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

    override fun exitGame() = super.exitGame()
}
