/*
 * Hosts the game scoreboard screen. initializeViews builds a GamePresenter and a ScoreboardView,
 * and the view's action and quit callbacks are routed back here. Requests the parent must handle
 * (quit dialog, finish, scoreboard answer) are sent upward as fragment results rather than handled
 * here. The reaction button and a one-at-a-time emote hint bubble are driven by presenter checks.
 * Lifecycle callbacks pause read-aloud and restart the challenge timer through the same presenter.
 */
package game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import app.audio2.SoundManager
import app.ui.binding.GameScoreboardBinding
import com.renvoria.kids.R
import app.android.hide
import app.android.makeVisible
import app.android.unboxOrZero
import app.android.show
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.NotificationBubble
import no.ixbevan.renvoria.android.game.GamePresenter
import no.ixbevan.renvoria.android.game.SkipQuestionDialogPresenter
import no.ixbevan.renvoria.android.googlemeet.ChallengeMeetLiveSharingState
import no.ixbevan.renvoria.android.ui.core.BaseBindingFragment
import app.playback.SoundViewModel
import reactions.ReactionChangeEvent
import renvoria.scoreboard.ScoreboardView
import renvoria.scoreboard.ScoreboardView.ScoreboardAction
import app.game.screen.GameLobbyScreen
import app.api.observeWhen

class GameFragment: BaseBindingFragment<GameScoreboardBinding>(),
    GameLobbyScreen {

    companion object

    /**
     * Activity-scoped view model shared with other screens; its soundPlayer is handed to the
     * scoreboard and also returned from getStateFlow.
     */
    private val viewModel: SoundViewModel by activityViewModels<SoundViewModel>()

    private lateinit var gamePresenter: GamePresenter

    /**
     * The emote hint bubble currently shown, or null when none is. postEmoteHint reads it to avoid
     * stacking bubbles, and onReactionOptionClosed clears it.
     */
    private var reactionListController: NotificationBubble? = null

    /**
     * Set in initializeViews; live-sharing updates and sent reactions are forwarded to it.
     */
    private var reactionOverlay: ScoreboardView? = null

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): GameScoreboardBinding {
        return GameScoreboardBinding.inflate(inflater, container, false)
    }

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        gamePresenter = GamePresenter(this)
        // A missing arguments bundle or key yields 0 through unboxOrZero, so the scoreboard then
        // opens at index 0.
        val questionIndex = arguments?.getInt("QUESTION_INDEX_KEY").unboxOrZero()
        // The view is stored in reactionOverlay before show runs, so callbacks fired during show
        // can already reach it.
        ScoreboardView(
            requireActivity(),
            gamePresenter,
            viewModel.soundPlayer,
            viewBinding
        ).also { reactionOverlay = it }.show(
            questionIndex,
            gamePresenter.getTheme(),
            { handleActionState(it) },
            { onQuitRequested() }
        )
        // Live-sharing state is observed only when the screen opens in the question phase, so
        // onLiveSharingChanged never runs otherwise.
        if (gamePresenter.isQuestionPhase()) {
            gamePresenter.getMeetLiveSharingStateLiveData().observeWhen(this) { onLiveSharingChanged(it) }
        }
    }

    private fun handleActionState(actionState: ScoreboardView.ScoreboardAction) {
        when (actionState) {
            // Both buttons end in resetGame; only the next-question button may first ask for
            // confirmation.
            ScoreboardAction.NEXT_QUESTION_BUTTON -> confirmThen { onNextQuestion() }
            ScoreboardAction.CONTINUE_PLAY_BUTTON -> continueGame()
            ScoreboardAction.INIT_FEEDBACK_VIEW -> {
                // The answer-for-scoreboard result is sent only when feedback or the scoreboard is
                // already shown; otherwise this action does nothing.
                if (gamePresenter.getGameState().isFeedbackShown() || gamePresenter.getGameState().isScoreboardShown()) {
                    setFragmentResult(
                        "REQUEST_SCOREBOARD_KEY", bundleOf(
                            "SHOW_ANSWER_FOR_SCOREBOARD_BUNDLE_KEY" to true
                        )
                    )
                }
            }
            ScoreboardAction.SHOW_REACTION -> {
                showReactionSelector(viewBinding)
            }
        }
    }

    private fun onNextQuestion() {
        continueGame()
    }

    private fun onQuitRequested() {
        // During the question phase the parent is asked to show a quit dialog; in any other phase
        // it is told to finish and go back.
        if (gamePresenter.isQuestionPhase()) {
            setFragmentResult(
                "REQUEST_QUIT_GAME_KEY", bundleOf(
                    "SHOW_QUIT_GAME_DIALOG_BUNDLE_KEY" to true
                )
            )
        } else {
            setFragmentResult(
                "REQUEST_FINISH_KEY", bundleOf(
                    "FINISH_AND_GO_BACK_BUNDLE_KEY" to true
                )
            )
        }
    }

    private fun onLiveSharingChanged(state: ChallengeMeetLiveSharingState) {
        reactionOverlay?.showChallengeScoreboard(state)
    }

    private fun forwardReaction(event: ReactionChangeEvent) {
        reactionOverlay?.showReaction(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // gamePresenter is assigned only in initializeViews, so this check keeps onDestroy from
        // touching an unassigned lateinit.
        if (::gamePresenter.isInitialized) {
            gamePresenter.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        gamePresenter.resetReadAloud()
    }

    override fun onResume() {
        super.onResume()
        gamePresenter.startChallengeTimer()
    }

    private fun continueGame() {
        gamePresenter.resetGame()
    }

    private fun showReactionSelector(binding: GameScoreboardBinding) {
        // The button is shown and configured only when the presenter allows editing. Its listeners
        // are set again on every call, replacing earlier ones.
        if (gamePresenter.canEdit()) {
            binding.reactionButton.makeVisible()
            binding.reactionButton.show(
                gamePresenter.getGameMode(),
                gamePresenter.getCurrentGameId(),
                gamePresenter.getOwnerAnswerCount(),
                gamePresenter.getOwnerName(),
                gamePresenter.getOwnerPlayer().getPlayerId(),
                openReactionSelector = { this.onReactionSelectorSent(binding) }
            )
            binding.reactionButton.setReactionListener { onReactionSent(it) }
            binding.reactionButton.setOptionClosedListener { onReactionOptionClosed(it) }
        } else {
            binding.reactionButton.hide()
        }
    }

    private fun onReactionSelectorSent(binding: GameScoreboardBinding) {
        // When the hint is due, the selector that was just opened is closed so the hint bubble
        // shows instead.
        if (gamePresenter.shouldShowEmoteHint()) {
            binding.reactionButton.close()
            showEmoteHint()
        }
    }

    private fun onReactionSent(event: ReactionChangeEvent) {
        // The challenge round is reset before the reaction reaches the overlay.
        gamePresenter.resetChallengeRound()
        forwardReaction(event)
    }

    private fun onReactionOptionClosed(closed: Boolean) {
        // Acts only when a hint bubble exists: it is dismissed and cleared, and the closed flag is
        // passed on to onboarding.
        reactionListController?.let {
            it.dismiss(true)
            reactionListController = null
            gamePresenter.updateOnboarding(closed)
        }
    }

    private fun showEmoteHint() {
        postEmoteHint(viewBinding.scoreboardContainer, R.string.select_emote_hint, Runnable {
            onEmoteHintShown()
        })
    }

    private fun onEmoteHintShown() {
        gamePresenter.notifyOnboardingGame()
    }

    // Shows the hint bubble after a short delay, unless one is already showing.
    private fun postEmoteHint(group: ViewGroup?, resId: Int, runnable: Runnable?) {
        group?.also { safeParent ->
            if (reactionListController == null) {
                // The null check runs when posting, not when the 500 ms delay ends, so two quick
                // calls can each post a bubble.
                safeParent.postDelayed({ showEmoteHintNow(safeParent, resId, runnable) }, 500L)
            }
        }
    }

    private fun showEmoteHintNow(group: ViewGroup, resId: Int, runnable: Runnable?) {
        // If reactionListContainer is not in the activity, no bubble is made and the runnable does
        // not run, so notifyOnboardingGame is skipped.
        requireActivity().findViewById<View>(R.id.reactionListContainer)?.also { view ->
            NotificationBubble(group, view, view, false).also {
                reactionListController = it
            }.setTextRes(resId)
            reactionListController?.setTextSizeAndSpacing(16, 8)
            runnable?.run()
        }
    }

    private fun showBlockingDialog(action: () -> Unit) {
        RenvoriaDialog(context).also { dialog ->
            dialog.showWithPresenter(
                SkipQuestionDialogPresenter(dialog, action, dontShowAgain = gamePresenter.isStarted(), shouldShowDialogCallback = {
                    setAutoAdvance(it)
                })
            )
        }
    }

    private fun setAutoAdvance(enabled: Boolean) {
        gamePresenter.getGameState().setAutoAdvanceEnabled(enabled)
    }

    // While the game is started, the action runs only after the dialog confirms it.
    private fun confirmThen(action: () -> Unit) {
        if (gamePresenter.isStarted()) {
            showBlockingDialog(action)
        } else {
            action.invoke()
        }
    }

    /**
     * Satisfies GameLobbyScreen by exposing the shared sound player.
     */
    override fun getStateFlow(): SoundManager {
        return viewModel.soundPlayer
    }
}
