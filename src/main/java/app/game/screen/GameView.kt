/*
 * Declares the contract between game logic and a game screen. Nearly every member has a default
 * body, so an implementation overrides only what it shows and ignores the rest. The query methods
 * fall back to fixed answers: not loading, not active, no game state, no dialog manager and an
 * empty player list. getStateFlow has no default, so every implementer must supply it.
 */
package app.game.screen

import androidx.fragment.app.FragmentManager
import app.audio2.SoundManager
import app.readaloud2.ReadAloudStatus
import app.theme.RenvoriaTheme
import game.launch.FeedSection
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.QuestionEntity
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.game.AnswerStats
import no.ixbevan.renvoria.android.game.nano.AnswerResultState
import no.ixbevan.renvoria.android.readaloud.ReadAloudStyle

/**
 * Calls to unimplemented members are silently dropped, so a screen that forgets to override one
 * shows nothing rather than failing.
 */
interface GameView {
    fun setLoading(loading: Boolean) {}

    fun setRemainingTime(seconds: Int) {}

    fun showNickname(nickname: String, avatarId: String?, isOwner: Boolean) {}

    /**
     * question may be null while the score, rank and points are still passed.
     */
    fun showQuestion(question: QuestionEntity?, isCorrect: Boolean, isPartial: Boolean, score: Int, rank: Int, points: Int, answerText: String?, style: ReadAloudStyle, theme: RenvoriaTheme?) {}

    /**
     * The default reports not loading, so callers gating on this never wait unless the screen
     * overrides it.
     */
    fun isLoading(): Boolean {
        return false
    }

    fun onRoundFinish() {}

    fun onCountdownStart() {}

    fun showCreatorName(renvoriaCreatorName: String, theme: RenvoriaTheme?) {}

    fun showState(index: Int, state: AnswerResultState) {}

    fun showPlayerResult(renvoria: Renvoria?, game: RenvoriaGame?, questionCount: Int, defaultNickname: String?, theme: RenvoriaTheme?) {}

    fun showAvatars(avatarIds: List<String>, hasOwner: Boolean, ownerAvatarId: String?) {}

    fun onAnswerSubmitted() {}

    fun setPlayerCount(count: Int) {}

    fun showQuestionResult(question: QuestionEntity, index: Int, theme: RenvoriaTheme?, backgroundImageUrl: String?, isIntroPending: Boolean, hasTimeLimit: Boolean, style: ReadAloudStyle, isSelfPaced: Boolean) {}

    fun onQuestionStart() {}

    fun playAudioSequence(questionAudioUrl: String?, audioUrlList: List<String>, positionList: List<Byte>, question: QuestionEntity, isUserInitiated: Boolean) {}

    fun getGameState(): FeedSection? {
        return null
    }

    /**
     * The return type allows null, but the default gives an empty list, so callers see no players
     * rather than null.
     */
    fun getPlayers(): List<Player>? {
        return emptyList<Player>()
    }

    fun onGameFinished() {}

    fun onResultsReady() {}

    fun setAnswerEnabled(enabled: Boolean) {}

    fun showMessage(message: String?) {}

    /**
     * The default reports inactive, so callers that check this before updating a screen skip any
     * implementer that does not override it.
     */
    fun isActive(): Boolean {
        return false
    }

    fun setDuration2(duration: Long) {}

    fun onActivated() {}

    fun showGame(game: RenvoriaGame?, animate: Boolean) {}

    fun showStats(stats: List<AnswerStats>, theme: RenvoriaTheme?) {}

    /**
     * Unlike showState, the index here may be null.
     */
    fun showStateChange(index: Int?, state: AnswerResultState) {}

    fun onAnswerDone(theme: RenvoriaTheme?) {}

    fun onRetry() {}

    fun onSessionFinished() {}

    fun onCancel() {}

    fun onLeave() {}

    fun showNicknames(nicknames: List<String>) {}

    fun onDismiss() {}

    fun showRanking(players: List<Player>, questionIndex: Int, theme: RenvoriaTheme?) {}

    fun onLoad() {}

    fun onLastQuestion() {}

    /**
     * This is the only member without a body, so every implementation, including KidsGameView
     * ones, must return a SoundManager.
     */
    fun getStateFlow(): SoundManager

    fun showReadAloudStatus(
        readAloudStatus: ReadAloudStatus,
        question: QuestionEntity?,
        questionCount: Int
    ) {
    }

    fun onReset() {}

    fun onKicked() {}

    fun onConnectionLost() {}

    /**
     * The default null means no dialog can be shown unless a screen overrides this.
     */
    fun getDialogFragment(): FragmentManager? {
        return null
    }

    fun showErrorMessage(errorMessage: String, isKnownError: Boolean, centered: Boolean) {}

    fun onRestart() {}

    fun checkRemoteNotificationPermission() {}

    fun onActive() {
    }

    fun onGamePaused() {
    }
}
