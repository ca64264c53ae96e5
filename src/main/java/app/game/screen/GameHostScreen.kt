/*
 * Declares the host screen as a GameView subtype that adds no logic or state. Each override calls
 * GameView's own default body with the same arguments in the same order. Kotlin lets an interface
 * call super only on a member that has a body, so every member listed here must keep a default
 * implementation in GameView for this file to compile. A class that implements GameHostScreen gets
 * these bodies without writing them. Unlike the lobby, result and status screens, this interface
 * does not override onRestart, so that member comes straight from GameView.
 */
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

interface GameHostScreen : GameView {
    /**
     * avatarIds, hasOwner and ownerAvatarId go through as given. An empty list or a null
     * ownerAvatarId is not checked here and reaches GameView's default unchanged.
     */
    override fun showAvatars(
        avatarIds: List<String>,
        hasOwner: Boolean,
        ownerAvatarId: String?
    ) = super.showAvatars(avatarIds, hasOwner, ownerAvatarId)

    /**
     * The return type is inferred from GameView's showStateChange, so if that return type changes,
     * this override follows it with no edit here.
     */
    override fun showStateChange(index: Int?, state: AnswerResultState) =
        super.showStateChange(index, state)

    /**
     * errorMessage is non-null by type, and isKnownError and centered are forwarded separately
     * without being combined or checked.
     */
    override fun showErrorMessage(
        errorMessage: String,
        isKnownError: Boolean,
        centered: Boolean
    ) = super.showErrorMessage(errorMessage, isKnownError, centered)

    /**
     * Unlike showStateChange, index is a non-null Int here, and nothing at this level checks its
     * range against a question count.
     */
    override fun showState(
        index: Int,
        state: AnswerResultState
    ) = super.showState(index, state)

    /**
     * renvoria, game and defaultNickname may each be null, and a questionCount of zero or below is
     * not rejected here. GameView's body decides what is shown in those cases.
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
     * All eight arguments are passed on in the same order. Nullable ones such as theme and
     * backgroundImageUrl reach GameView unchanged, with no null check here.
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
     * The players list is not sorted or filtered here, so the ranking order is whatever the caller
     * passed together with questionIndex.
     */
    override fun showRanking(
        players: List<Player>,
        questionIndex: Int,
        theme: RenvoriaTheme?
    ) = super.showRanking(players, questionIndex, theme)

    /**
     * From here on, the hooks without parameters only run GameView's default. An implementing
     * class that overrides one replaces that default unless it calls super itself.
     */
    override fun onGameFinished() = super.onGameFinished()

    override fun onResultsReady() = super.onResultsReady()

    override fun showStats(
        stats: List<AnswerStats>,
        theme: RenvoriaTheme?
    ) = super.showStats(stats, theme)

    /**
     * message is nullable, and a null is forwarded rather than skipped.
     */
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
        questionCount: Int
    ) = super.showReadAloudStatus(readAloudStatus, question, questionCount)

    override fun showGame(
        game: RenvoriaGame?,
        animate: Boolean
    ) = super.showGame(game, animate)

    /**
     * duration is a Long with no unit conversion here, so the unit GameView expects must come from
     * the caller.
     */
    override fun setDuration2(duration: Long) =
        super.setDuration2(duration)

    override fun showNickname(
        nickname: String,
        avatarId: String?,
        isOwner: Boolean
    ) = super.showNickname(nickname, avatarId, isOwner)

    override fun showNicknames(nicknames: List<String>) =
        super.showNicknames(nicknames)

    override fun onReset() = super.onReset()

    override fun onCancel() = super.onCancel()

    /**
     * setLoading and isLoading both defer to GameView. A Kotlin interface cannot hold backing
     * fields, so any flag linking the two is not kept in this interface.
     */
    override fun setLoading(loading: Boolean) =
        super.setLoading(loading)

    override fun onRetry() = super.onRetry()

    override fun onLoad() = super.onLoad()

    override fun setAnswerEnabled(enabled: Boolean) =
        super.setAnswerEnabled(enabled)

    /**
     * The explicit nullable return type must equal or narrow GameView's, and a null from
     * GameView's default is handed back to the caller as is.
     */
    override fun getPlayers(): List<Player>? =
        super.getPlayers()

    override fun getDialogFragment(): FragmentManager? =
        super.getDialogFragment()

    override fun getGameState(): FeedSection? =
        super.getGameState()

    override fun isLoading(): Boolean =
        super.isLoading()

    /**
     * seconds is not clamped here, so zero or negative values reach GameView unchanged.
     */
    override fun setRemainingTime(seconds: Int) =
        super.setRemainingTime(seconds)

    override fun onKicked() = super.onKicked()

    override fun onDismiss() = super.onDismiss()

    override fun onGamePaused() = super.onGamePaused()

    override fun onActive() = super.onActive()

    override fun onRoundFinish() = super.onRoundFinish()

    override fun setPlayerCount(count: Int) =
        super.setPlayerCount(count)

    override fun isActive(): Boolean =
        super.isActive()

    override fun onConnectionLost() = super.onConnectionLost()

    /**
     * audioUrlList and positionList are separate lists whose sizes are not compared here.
     * questionAudioUrl may be null while question may not.
     */
    override fun playAudioSequence(
        questionAudioUrl: String?,
        audioUrlList: List<String>,
        positionList: List<Byte>,
        question: QuestionEntity,
        isUserInitiated: Boolean
    ) = super.playAudioSequence(
        questionAudioUrl,
        audioUrlList,
        positionList,
        question,
        isUserInitiated
    )

    override fun onLastQuestion() = super.onLastQuestion()

    override fun checkRemoteNotificationPermission() = super.checkRemoteNotificationPermission()

    /**
     * theme is declared as RenvoriaTheme? and is forwarded as is, in the last position.
     */
    override fun showQuestion(
        question: QuestionEntity?,
        isCorrect: Boolean,
        isPartial: Boolean,
        score: Int,
        rank: Int,
        points: Int,
        answerText: String?,
        style: ReadAloudStyle,
        theme: RenvoriaTheme?
    ) = super.showQuestion(
        question,
        isCorrect,
        isPartial,
        score,
        rank,
        points,
        answerText,
        style,
        theme
    )

    override fun onLeave() = super.onLeave()
}
