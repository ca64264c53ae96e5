/*
 * Declares the status screen as a GameView subtype that overrides a narrower set of members than
 * the other screens, each by calling GameView's default body with the same arguments. Members it
 * leaves out, such as showState, showQuestion, playAudioSequence, getPlayers and isActive, are
 * inherited from GameView directly rather than restated. As with the other screens, each super
 * call needs a body in GameView to compile, and the interface holds no state. The members appear
 * in a different order from the other screens, which does not affect behaviour.
 */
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

interface GameStatusScreen : GameView {
    /**
     * question is nullable while questionCount is not, and both are forwarded unchanged with
     * readAloudStatus.
     */
    override fun showReadAloudStatus(
        readAloudStatus: ReadAloudStatus,
        question: QuestionEntity?,
        questionCount: Int
    ) = super.showReadAloudStatus(readAloudStatus, question, questionCount)

    override fun showGame(
        game: RenvoriaGame?,
        animate: Boolean
    ) = super.showGame(game, animate)

    /**
     * avatarId may be null and is forwarded without a check.
     */
    override fun showNickname(
        nickname: String,
        avatarId: String?,
        isOwner: Boolean
    ) = super.showNickname(nickname, avatarId, isOwner)

    override fun showNicknames(nicknames: List<String>) =
        super.showNicknames(nicknames)

    override fun onCancel() = super.onCancel()

    /**
     * setLoading is overridden here, but isLoading is not, so isLoading comes straight from
     * GameView.
     */
    override fun setLoading(loading: Boolean) =
        super.setLoading(loading)

    override fun onReset() = super.onReset()

    override fun onRetry() = super.onRetry()

    override fun setAnswerEnabled(enabled: Boolean) =
        super.setAnswerEnabled(enabled)

    /**
     * A null FragmentManager from GameView's default is returned to the caller as is.
     */
    override fun getDialogFragment(): FragmentManager? =
        super.getDialogFragment()

    override fun onKicked() = super.onKicked()

    override fun onDismiss() = super.onDismiss()

    override fun onRoundFinish() = super.onRoundFinish()

    override fun checkRemoteNotificationPermission() = super.checkRemoteNotificationPermission()

    override fun onLeave() = super.onLeave()

    /**
     * An empty avatarIds list or a null ownerAvatarId is not checked here.
     */
    override fun showAvatars(
        avatarIds: List<String>,
        hasOwner: Boolean,
        ownerAvatarId: String?
    ) = super.showAvatars(avatarIds, hasOwner, ownerAvatarId)

    override fun showErrorMessage(
        errorMessage: String,
        isKnownError: Boolean,
        centered: Boolean
    ) = super.showErrorMessage(errorMessage, isKnownError, centered)

    /**
     * Three nullable arguments and an unchecked questionCount reach GameView's default unchanged.
     */
    override fun showPlayerResult(
        renvoria: Renvoria?,
        game: RenvoriaGame?,
        questionCount: Int,
        defaultNickname: String?,
        theme: RenvoriaTheme?
    ) = super.showPlayerResult(
        renvoria,
        game,
        questionCount,
        defaultNickname,
        theme
    )

    override fun showCreatorName(
        renvoriaCreatorName: String,
        theme: RenvoriaTheme?
    ) = super.showCreatorName(renvoriaCreatorName, theme)

    override fun onAnswerDone(theme: RenvoriaTheme?) =
        super.onAnswerDone(theme)

    /**
     * onRestart appears here as in the lobby and result screens, and only runs GameView's default.
     */
    override fun onRestart() = super.onRestart()

    /**
     * question is non-null here. theme and backgroundImageUrl may be null, and the Booleans are
     * forwarded without being combined.
     */
    override fun showQuestionResult(
        question: QuestionEntity,
        index: Int,
        theme: RenvoriaTheme?,
        backgroundImageUrl: String?,
        isIntroPending: Boolean,
        hasTimeLimit: Boolean,
        style: ReadAloudStyle,
        isSelfPaced: Boolean
    ) = super.showQuestionResult(
        question,
        index,
        theme,
        backgroundImageUrl,
        isIntroPending,
        hasTimeLimit,
        style,
        isSelfPaced
    )

    /**
     * players is not sorted here, so ranking order follows the caller's list.
     */
    override fun showRanking(
        players: List<Player>,
        questionIndex: Int,
        theme: RenvoriaTheme?
    ) = super.showRanking(players, questionIndex, theme)

    override fun onGameFinished() = super.onGameFinished()

    override fun onResultsReady() = super.onResultsReady()

    override fun showStats(
        stats: List<AnswerStats>,
        theme: RenvoriaTheme?
    ) = super.showStats(stats, theme)

    override fun showMessage(message: String?) =
        super.showMessage(message)

    /**
     * onQuestionStart is the last override. Hooks such as onCountdownStart and onAnswerSubmitted
     * are not restated here and come from GameView directly.
     */
    override fun onQuestionStart() = super.onQuestionStart()
}
