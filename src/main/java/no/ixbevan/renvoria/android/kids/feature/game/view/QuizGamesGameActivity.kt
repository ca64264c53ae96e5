/*
 * Runs a landscape quiz game screen driven by KidsGameViewModel, whose game states, timer, loading
 * flag, image events and correct-answer flow are observed from initializeViews. A QuestionData
 * state commits a question fragment. RocketProgress and Waiting states hide the content, set
 * fragmentCommitDeferred and animate the score bar, then post a delayed nextQuestion call. The
 * resulting QuestionData commit is unanimated and slides the content back in through a one-shot
 * attach listener. FinishGame closes the screen, and onDestroy clears the delayed callbacks posted
 * on the root view's handler.
 */
package no.ixbevan.renvoria.android.kids.feature.game.view

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentOnAttachListener
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.api.addCutoffToMarginTop
import app.api.applyDialogWindowInsets
import app.api.observeWhen
import app.api.setOnSafeClickListener
import app.android.DimensionUtils
import app.android.hide
import app.android.makeVisible
import app.game.state.GameMode2
import app.game.state.GameState
import app.kids.factories2.KidsGameViewModel
import app.kids.game.RocketAvatarPresenter
import app.ui.DeviceUtils
import app.ui.binding.ActivityKidsGameBinding
import app.ui.setMarginEnd
import app.ui2.ZoomImageDialog
import com.renvoria.kids.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.common.UserPreferences
import kotlin.math.roundToInt

/**
 * Activity that runs a quiz game: shows the question fragments, the score progress,
 * the rocket mode avatars and zoomed images.
 */
class QuizGamesGameActivity : BaseBindingActivity<ActivityKidsGameBinding>() {

    override val forceLandscape = true

    private val gameViewModel: KidsGameViewModel by viewModels { viewModelFactory }
    /**
     * Only one animator runs at a time: animateScoreProgress cancels the previous one before
     * replacing it, and onDestroy cancels the last.
     */
    private var progressAnimator: ValueAnimator? = null
    /**
     * Set only when the game starts fresh in rocket mode, so after recreation or in classic mode
     * it stays null and every use goes through a safe call.
     */
    private var rocketController: RocketAvatarPresenter? = null
    /**
     * At most one zoom dialog is held, because showRocketDialog dismisses the old one before
     * creating a new one.
     */
    private var dialog: ZoomImageDialog? = null
    /**
     * Kept so the one-shot listener can remove itself after the first fragment attach.
     */
    private var fragmentAttachListener: FragmentOnAttachListener? = null

    // Set while the game content is hidden; the next question fragment is then committed
    // without animation and the content slides back in once it attaches.
    private var fragmentCommitDeferred = false

    /**
     * On tablets the score bar loses its start constraint and takes 25% of the parent width with a
     * 16dp end margin, so it sits at the end instead of stretching.
     */
    override fun setViewBinding(): ActivityKidsGameBinding {
        return ActivityKidsGameBinding.inflate(layoutInflater).apply {
            if (DeviceUtils.isTablet(this@QuizGamesGameActivity)) {
                scoreProgress.setMarginEnd(DimensionUtils.dpToPxRounded(16))

                // Cloning the root's current constraints keeps every other constraint; only the
                // bar's start and width change before applyTo writes them back.
                val set = ConstraintSet()
                set.clone(root)
                set.clear(scoreProgress.id, ConstraintSet.START)
                set.constrainPercentWidth(scoreProgress.id, 0.25f)
                set.applyTo(root)
            }
        }
    }

    /**
     * initializeGame runs before the state observers are attached, so rocketController already
     * exists when their handlers are registered.
     */
    override fun initializeViews(savedInstanceState: Bundle?) {
        setFullScreen()
        viewBinding.closeButton.addCutoffToMarginTop()
        addActivityInjection()

        observeExitEvent()
        initializeGame(savedInstanceState)
        setupCloseButton()
        observeQuestionState()
        observeScoreProgress()
        observeRocketTarget()
        observeOverlayVisibility()

        viewBinding.confettiView.launch()

        // Each correct-answer emission shows the confetti and then clears the flag in the view
        // model; flowWithLifecycle pauses collection while the screen is below STARTED.
        lifecycleScope.launch {
            gameViewModel.correctAnswerFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    // The confetti stays visible until showGameFragment hides it for the next
                    // question.
                    setConfettiVisible(true)
                    gameViewModel.clearAnswerCorrect()
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gameViewModel.onCreateScreen(this)
    }

    /**
     * Posted delayed callbacks are removed before super.onDestroy, so no pending nextQuestion or
     * bar reset runs after the screen is gone; the handler is null if the root is detached.
     */
    override fun onDestroy() {
        dismissRocketDialog()
        progressAnimator?.cancel()
        viewBinding.root.handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
        gameViewModel.release()
    }

    override fun onPause() {
        super.onPause()
        gameViewModel.pauseGameSounds()
    }

    override fun onResume() {
        super.onResume()
        gameViewModel.stopGameSounds()
    }

    /**
     * Builds a listener for the next fragment attach: it shows the container and decelerates it
     * back to translationY 0, fades the rocket overlay in and resets the rockets when that fade
     * ends.
     */
    private fun registerFragmentAttachListener() {
        val listener = FragmentOnAttachListener { _, _ ->
            viewBinding.fragmentContainer.makeVisible()
                .animate()
                .setInterpolator(DecelerateInterpolator())
                .setDuration(SLIDE_DURATION_MS)
                .translationY(ANIMATION_TRANSLATION_INSET)
            viewBinding.rocketView.rocketOverlayView.animate()
                .setDuration(SLIDE_DURATION_MS)
                .alpha(1f)
                .withEndAction {
                    rocketController?.resetRockets()
                }

            // Unregistering here makes the listener fire once, so later fragment commits do not
            // replay the slide-in.
            fragmentAttachListener?.let { supportFragmentManager.removeFragmentOnAttachListener(it) }
            fragmentAttachListener = null
        }

        supportFragmentManager.addFragmentOnAttachListener(listener)
        fragmentAttachListener = listener
    }

    private fun showGameFragment(index: Int) {
        setConfettiVisible(false)

        // After hideGameContent the container is hidden and pushed down, so the fragment is
        // swapped without slide animations and the attach listener brings it back; clearing the
        // flag first limits this path to one commit.
        if (fragmentCommitDeferred) {
            fragmentCommitDeferred = false
            registerFragmentAttachListener()
            commitFragmentWithoutAnimation(QuestionFragment.newInstance(index), false)
        } else {
            // Otherwise the new question slides in from the right as the old one leaves to the
            // left, and it is not added to the back stack.
            commitFragment(
                QuestionFragment.newInstance(index),
                R.anim.slide_in_right_slow,
                R.anim.slide_out_left_slow,
                addToBackStack = false
            )
        }
    }

    /**
     * Timeline: the content slides down for 200 ms while the rockets animate and the bar shrinks
     * to the center. The bar then counts down to 0 over 3000 ms. At 4000 ms the bar is restored
     * and the next question requested.
     */
    private fun showScoreResult(score: Float) {
        hideGameContent()
        rocketController?.animateRockets(score, gameViewModel.timeMultiplier)
        shrinkScoreProgress()
        animateScoreProgress(0, COUNTDOWN_DELAY_MS)
        viewBinding.root.postDelayed({
            resetScoreProgress()
            gameViewModel.nextQuestion()
        }, NEXT_QUESTION_DELAY_MS)
    }

    private fun observeExitEvent() {
        gameViewModel.finishEvent.observe(this) {
            finish()
        }
    }

    private fun observeQuestionState() {
        // States other than these four are ignored.
        gameViewModel.gameStateLiveData.observeWhen(this) {
            when (it) {
                is GameState.QuestionData -> showGameFragment(it.questionIndex)
                is GameState.RocketProgress -> showScoreResult(it.progress)
                is GameState.Waiting -> showScoreThenStart()
                is GameState.FinishGame -> openPostGame(it.showPostGameScreen)
                else -> {}
            }
        }
    }

    private fun observeOverlayVisibility() {
        gameViewModel.loadingState.observeWhen(this) {
            // Null and false both hide the overlay; only true shows it.
            viewBinding.overlay.visibility = if (it == true) View.VISIBLE else View.GONE
        }
    }

    private fun observeScoreProgress() {
        // With no timerLiveData nothing is observed; the value is scaled by the bar's max, so with
        // max 100 a value of 0.374 becomes 37, and null counts as 0.
        gameViewModel.timerLiveData?.observeWhen(this) { progress ->
            animateScoreProgress(((progress ?: 0f) * viewBinding.scoreProgress.max).roundToInt())
        }
    }

    private fun observeRocketTarget() {
        gameViewModel.imageEvent.observeWhen(this) {
            // Null image events are ignored.
            if (it != null) {
                showRocketDialog(it)
            }
        }
    }

    /**
     * Starts from the bar's current progress, so an interrupted animation continues from where it
     * stopped; without a duration the ValueAnimator default of 300 ms applies.
     */
    private fun animateScoreProgress(targetProgress: Int, duration: Long? = null) {
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofInt(viewBinding.scoreProgress.progress, targetProgress).apply {
            addUpdateListener { animation ->
                viewBinding.scoreProgress.progress = animation.animatedValue as Int
            }
            duration?.let { this.duration = it }
            start()
        }
    }

    private fun openPostGame(show: Boolean) {
        // The screen closes in both cases; the post-game screen opens only when requested, and it
        // receives the played game's NavigationGlobalStorage id.
        if (show) {
            val score = gameViewModel.participantCount
            QuizGamesPostGameActivity.start(this, score)
        }
        finish()
    }

    private fun dismissRocketDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Slides the container down by its own height with acceleration, hides it once off screen and
     * fades the rocket overlay out over the same 200 ms.
     */
    private fun hideGameContent() {
        fragmentCommitDeferred = true
        viewBinding.apply {
            fragmentContainer.animate()
                .setInterpolator(AccelerateInterpolator())
                .setDuration(SLIDE_DURATION_MS)
                .translationY(fragmentContainer.height.toFloat())
                .withEndAction {
                    fragmentContainer.hide()
                }

            rocketView.rocketOverlayView.animate()
                .setDuration(SLIDE_DURATION_MS)
                .alpha(0f)
        }
    }

    private fun setupCloseButton() {
        viewBinding.closeButton.setOnSafeClickListener {
            finish()
        }
    }

    private fun initializeGame(savedInstanceState: Bundle?) {
        // Only on a fresh start: after recreation the game is not reloaded and the rocket
        // presenter is not rebuilt.
        if (savedInstanceState == null) {
            gameViewModel.loadGame(intent?.getIntExtra(GLOBAL_STORAGE_ID, 0))
            if (gameViewModel.gameMode == GameMode2.ROCKET) {
                val presenter = RocketAvatarPresenter(viewBinding.rocketView)
                // The presenter receives a subscribe function; when it calls it with a consumer,
                // every reaction set from the view model is forwarded to that consumer.
                presenter.showAvatars(gameViewModel.avatarReaction) { consumer ->
                    gameViewModel.observeReaction { reactionSet ->
                        consumer(reactionSet)
                    }
                }
                rocketController = presenter

                setupRocketProgressBar()
            }
        }
    }

    private fun setupRocketProgressBar() {
        viewBinding.scoreProgress.progressDrawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.custom_progress_bar_horizontal_kids_rocket_score,
            null
        )

        // Assigning the layout params back, instead of only mutating them, makes the view lay out
        // again with the new height.
        viewBinding.scoreProgress.layoutParams =
            (viewBinding.scoreProgress.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = resources.getDimensionPixelSize(R.dimen.kids_game_rocket_mode_score_height)
            }
    }

    // Shrinks the score bar and moves it to the horizontal center, below the middle of the screen.
    private fun shrinkScoreProgress(callback: () -> Unit = {}) {
        // Example: a container 1000 px wide and a bar 400 px wide at x 500 give targetX 300 and
        // translation 200, so translationX -200 centers it. translationY is a quarter of the
        // container height on phones and an eighth on tablets.
        val view = viewBinding.scoreProgress
        val container = viewBinding.root
        val targetX = container.width / 2 - view.width / 2
        val translation = view.x - targetX
        val tabletScaleModifier = if (DeviceUtils.isTablet(this)) 8f else 4f
        viewBinding.scoreProgress.animate()
            .setDuration(SLIDE_DURATION_MS)
            .scaleX(0.5f)
            .scaleY(0.5f)
            .translationX(-translation)
            .translationY(container.height / tabletScaleModifier)
            .withEndAction { callback() }
    }

    /**
     * Undoes shrinkScoreProgress over 300 ms, restoring scale and translation.
     */
    private fun resetScoreProgress() {
        viewBinding.scoreProgress.animate()
            .setDuration(300)
            .scaleX(1f)
            .scaleY(1f)
            .translationY(0f)
            .translationX(0f)
    }

    private fun setConfettiVisible(show: Boolean) {
        viewBinding.confettiContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Opening the dialog calls expandImage, and the dialog's close callback calls closeImage.
     */
    private fun showRocketDialog(image: ImageView) {
        dismissRocketDialog()
        dialog = ZoomImageDialog(this, image) {
            gameViewModel.closeImage()
        }.also {
            it.applyDialogWindowInsets(this)
            it.show()
            gameViewModel.expandImage()
        }
    }

    /**
     * Used for the waiting state: when the shrink ends the bar is handed to animateOut, and the
     * next question is requested after 1500 ms without resetting the bar here.
     */
    private fun showScoreThenStart() {
        hideGameContent()
        shrinkScoreProgress { rocketController?.animateOut(viewBinding.scoreProgress) }
        viewBinding.root.postDelayed({
            gameViewModel.nextQuestion()
        }, NEXT_QUESTION_WAIT_DELAY_MS)
    }

    /**
     * Every exit, including the close button and finishEvent, slides out to the bottom, mirroring
     * launch's slide-in from the bottom.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom_full)
    }

    companion object {
        /**
         * Intent extra key that launch writes and initializeGame reads.
         */
        private const val GLOBAL_STORAGE_ID = "PARAMS_GLOBAL_STORAGE_ID"
        private const val SLIDE_DURATION_MS = 200L
        private const val COUNTDOWN_DELAY_MS = 3000L
        private const val NEXT_QUESTION_DELAY_MS = 4000L
        private const val NEXT_QUESTION_WAIT_DELAY_MS = 1500L
        /**
         * Resting translationY that the container returns to after sliding back in.
         */
        private const val ANIMATION_TRANSLATION_INSET = 0f

        fun launch(activity: AppCompatActivity, globalStorageId: Int) {
            // An id of 0 starts nothing, and 0 is also the value initializeGame reads when the
            // extra is missing.
            if (globalStorageId != 0) {
                activity.startActivity(Intent(activity, QuizGamesGameActivity::class.java).apply {
                    putExtra(GLOBAL_STORAGE_ID, globalStorageId)
                })
                activity.overridePendingTransition(R.anim.slide_in_bottom_full, R.anim.hold)
            }
        }

        fun getGameMode(): GameMode2 {
            // Rocket mode is chosen only when the rocket race preference is enabled; otherwise it
            // is classic.
            return if (UserPreferences.isRocketRaceEnabled()) {
                GameMode2.ROCKET
            } else {
                GameMode2.CLASSIC
            }
        }
    }
}
