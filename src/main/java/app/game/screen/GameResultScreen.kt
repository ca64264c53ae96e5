/*
 * Declares the result screen as a GameView subtype that repeats GameView's members only to call
 * their default bodies with the same arguments. It holds no state, and none of its overrides
 * branch or check input. Each super call needs a body in GameView to compile. Its members match
 * GameLobbyScreen, and it includes onRestart, which GameHostScreen leaves to GameView. An
 * implementing class can still override any member, and only calls its own super to keep
 * GameView's default.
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

interface GameResultScreen : GameView {
    /**
     * avatarIds may be empty and ownerAvatarId may be null. Neither case is handled here, and both
     * reach GameView's default unchanged.
     */
    override fun showAvatars(
        avatarIds: List<String>,
        hasOwner: Boolean,
        ownerAvatarId: String?
    ) = super.showAvatars(avatarIds, hasOwner, ownerAvatarId)

    /**
     * A null index is passed through to GameView unchanged.
     */
    override fun showStateChange(index: Int?, state: AnswerResultState) =
        super.showStateChange(index, state)

    /**
     * isKnownError and centered are forwarded positionally without any check, so their meaning
     * rests on GameView's body.
     */
    override fun showErrorMessage(
        errorMessage: String,
        isKnownError: Boolean,
        centered: Boolean
    ) = super.showErrorMessage(errorMessage, isKnownError, centered)

    /**
     * Unlike showStateChange, index is a non-null Int, and no bounds check takes place before
     * forwarding.
     */
    override fun showState(
        index: Int,
        state: AnswerResultState
    ) = super.showState(index, state)

    /**
     * renvoria, game and defaultNickname can all be null, and questionCount is not checked against
     * zero here.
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
     * onRestart has no arguments and only runs GameView's default, which GameHostScreen does not
     * restate.
     */
    override fun onRestart() = super.onRestart()

    /**
     * The non-null question here contrasts with the nullable one in showQuestion.
     * backgroundImageUrl and theme may be null when forwarded.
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
     * players is passed without sorting, and questionIndex is not range-checked, so the order on
     * screen follows the caller's list.
     */
    override fun showRanking(
        players: List<Player>,
        questionIndex: Int,
        theme: RenvoriaTheme?
    ) = super.showRanking(players, questionIndex, theme)

    override fun onGameFinished() = super.onGameFinished()

    override fun onResultsReady() = super.onResultsReady()

    /**
     * An empty stats list is forwarded rather than rejected.
     */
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
        questionCount: Int
    ) = super.showReadAloudStatus(readAloudStatus, question, questionCount)

    override fun showGame(
        game: RenvoriaGame?,
        animate: Boolean
    ) = super.showGame(game, animate)

    /**
     * duration is a Long with no unit conversion or bound applied here.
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
     * Kotlin interfaces have no backing fields, so the loading state read by isLoading is not
     * stored in this interface.
     */
    override fun setLoading(loading: Boolean) =
        super.setLoading(loading)

    override fun onRetry() = super.onRetry()

    override fun onLoad() = super.onLoad()

    override fun setAnswerEnabled(enabled: Boolean) =
        super.setAnswerEnabled(enabled)

    /**
     * The nullable result of GameView's default passes straight back, and the declared type must
     * equal or narrow GameView's.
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
     * seconds is forwarded without clamping, so zero or negative values reach GameView.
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
     * Sizes of audioUrlList and positionList are not compared here. questionAudioUrl may be null,
     * but question may not.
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
     * theme is declared as RenvoriaTheme? and is forwarded in the last position unchanged.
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
