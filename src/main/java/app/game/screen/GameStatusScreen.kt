package app.game.screen

import androidx.fragment.app.FragmentManager as u_2
import app.readaloud2.ReadAloudStatus
import app.theme.RenvoriaTheme
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.readaloud.ReadAloudStyle

/**
 * This interface forwards a subset of GameView to its defaults, including resetState,
 * dismissDialog and showLobby, which GameHostScreen does not declare. Members not listed here
 * still use GameView's defaults directly, so the result is the same.
 */
interface GameStatusScreen : GameView {
    override fun showReadAloudStatus(
        readAloudStatus: ReadAloudStatus,
        question: QuestionEntity?,
        playerCount: Int
    ) = super.showReadAloudStatus(readAloudStatus, question, playerCount)

    override fun showGameInfo(
        game: RenvoriaGame?,
        hostName: Boolean
    ) = super.showGameInfo(game, hostName)

    override fun showNickname(
        nickname: String,
        iconUrl: String?,
        showTeamRole: Boolean
    ) = super.showNickname(nickname, iconUrl, showTeamRole)

    override fun showNicknames(nicknames: List<String?>) =
        super.showNicknames(nicknames)

    override fun clearScreen() = super.clearScreen()

    override fun setLoading(loading: Boolean) =
        super.setLoading(loading)

    /**
     * resetState is separate from reset. Only resetState is declared here, and it forwards
     * unchanged to GameView.
     */
    override fun resetState() = super.resetState()

    override fun showRetry() = super.showRetry()

    override fun setEnabled(enabled: Boolean) =
        super.setEnabled(enabled)

    /**
     * The result may be null, as GameView returns it.
     */
    override fun getFragment(): u_2? =
        super.getFragment()

    override fun hideBanner() = super.hideBanner()

    override fun dismissDialog() = super.dismissDialog()

    override fun stopTimer() = super.stopTimer()

    override fun showHint() = super.showHint()

    override fun exitGame() = super.exitGame()

    override fun showAvatarSelection(
        avatarIds: List<String?>,
        loading: Boolean,
        message: String?
    ) = super.showAvatarSelection(avatarIds, loading, message)

    override fun showError(
        errorMessage: String,
        retry: Boolean,
        fullScreen: Boolean
    ) = super.showError(errorMessage, retry, fullScreen)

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

    override fun showLobby() = super.showLobby()

    /**
     * Arguments are forwarded in declaration order, and nullable ones are not checked.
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
}
