package app.game.screen

import androidx.fragment.app.FragmentManager
import app.readaloud2.ReadAloudStatus
import app.theme.RenvoriaTheme
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.game.AnswerStats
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

    override fun showGame(
        game: RenvoriaGame?,
        hostName: Boolean
    ) = super.showGame(game, hostName)

    override fun showNickname(
        nickname: String,
        iconUrl: String?,
        showTeamRole: Boolean
    ) = super.showNickname(nickname, iconUrl, showTeamRole)

    override fun showNicknames(nicknames: List<String>) =
        super.showNicknames(nicknames)

    override fun onCancel() = super.onCancel()

    override fun setLoading(loading: Boolean) =
        super.setLoading(loading)

    /**
     * resetState is separate from reset. Only resetState is declared here, and it forwards
     * unchanged to GameView.
     */
    override fun onReset() = super.onReset()

    override fun onRetry() = super.onRetry()

    override fun setAnswerEnabled(enabled: Boolean) =
        super.setAnswerEnabled(enabled)

    /**
     * The result may be null, as GameView returns it.
     */
    override fun getDialogFragment(): FragmentManager? =
        super.getDialogFragment()

    override fun onKicked() = super.onKicked()

    override fun onDismiss() = super.onDismiss()

    override fun onRoundFinish() = super.onRoundFinish()

    override fun checkRemoteNotificationPermission() = super.checkRemoteNotificationPermission()

    override fun onLeave() = super.onLeave()

    override fun showAvatars(
        avatarIds: List<String>,
        loading: Boolean,
        message: String?
    ) = super.showAvatars(avatarIds, loading, message)

    override fun showErrorMessage(
        errorMessage: String,
        retry: Boolean,
        fullScreen: Boolean
    ) = super.showErrorMessage(errorMessage, retry, fullScreen)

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

    /**
     * Arguments are forwarded in declaration order, and nullable ones are not checked.
     */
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
}
