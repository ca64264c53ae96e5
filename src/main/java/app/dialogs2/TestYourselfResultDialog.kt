/*
 * Shows the outcome of a test-yourself round in a bottom sheet that cannot be cancelled, dragged
 * or closed by tapping outside, while the back button closes the whole activity. initializeViews
 * first reads the star count and progress from the arguments, then fills the progress bar from 0
 * over 250 ms. Only when that animation ends are the earned stars turned gold and scaled in
 * together. The three buttons report a ResultAction to the onResult callback, and the start and
 * try-again buttons also send an analytics event for the mode they lead to.
 */
package app.dialogs2

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import app.android.format2
import app.android.makeInvisible
import app.android.makeVisible
import app.api.setOnSafeClickListener
import app.ui.binding.BottomSheetTestYourselfFailedBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R
import javax.inject.Inject
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.game.GameState
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode2
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog

class TestYourselfResultDialog : BaseBottomSheetDialog<BottomSheetTestYourselfFailedBinding>() {

    /**
     * Evaluated once on first use and cached; if the dialog does not exist at that point, null is
     * kept.
     */
    private val behaviorDelegate by lazy {
        (dialog as BottomSheetDialog?)?.behavior
    }
    private var onResult: ((ResultAction) -> Unit)? = null
    /**
     * Number of gold stars, read from the arguments; it picks the title, the star descriptions and
     * how many stars are revealed.
     */
    private var totalStarsGained: Int = 0
    /**
     * Target value for the progress bar animation.
     */
    private var progress: Int = 0
    private val behavior get() = behaviorDelegate
    private val starViews = mutableListOf<ImageView>()

    @Inject
    lateinit var gameState: GameState

    @Inject
    lateinit var analytics: Analytics

    /**
     * A back press finishes the hosting activity rather than just closing the sheet.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            activity?.finish()
        }
    }

    /**
     * Choices passed to onResult, one for each button.
     */
    sealed class ResultAction {
        object StartAction : ResultAction()
        object TryAgainAction : ResultAction()
        object MaybeLaterAction : ResultAction()
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): BottomSheetTestYourselfFailedBinding =
        BottomSheetTestYourselfFailedBinding.inflate(inflater, container, false)

    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        // Arguments are read first because the title, the progress animation and the star
        // descriptions all depend on totalStarsGained and progress.
        readArguments()
        registerBackCallback()
        configureBottomSheet()
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)

        // Star views must be collected before updateStarDescriptions and before the progress
        // animation ends, since both index into starViews.
        collectStarViews()
        setResultTitle()
        animateProgress()

        setupButtons()

        updateStarDescriptions()
    }

    private fun registerBackCallback() {
        activity?.let {
            // Tied to this dialog's lifecycle, so the callback is removed along with it.
            it.onBackPressedDispatcher.addCallback(this, backPressedCallback)
            backPressedCallback.isEnabled = true
        }
    }

    private fun readArguments() {
        arguments?.let {
            totalStarsGained = it.getInt("total_star_gained")
            progress = it.getInt("progress")
        }
    }

    private fun setupButtons() = with(viewBinding) {
        maybeLaterButton.setOnSafeClickListener { onMaybeLaterClicked(it) }
        startButton.setOnSafeClickListener { onStartClicked(it) }
        tryAgainButton.setOnSafeClickListener { onTryAgainClicked(it) }
    }

    private fun onTryAgainClicked(view: View) {
        gameState.game?.renvoria?.let {
            // Try again is reported as a new test-yourself game, start as smart practice; no event
            // is sent when the game or its renvoria is missing.
            analytics.sendStartSinglePlayerForChosenPlaySoloMode(it, gameState.game, GameMode2.GAME_MODE_TEST_YOURSELF)
        }
        onResult?.invoke(ResultAction.TryAgainAction)
    }

    private fun onMaybeLaterClicked(view: View) {
        onResult?.invoke(ResultAction.MaybeLaterAction)
    }

    private fun onStartClicked(view: View) {
        gameState.game?.renvoria?.let {
            analytics.sendStartSinglePlayerForChosenPlaySoloMode(it, gameState.game, GameMode2.GAME_MODE_SMART_PRACTICE)
        }
        onResult?.invoke(ResultAction.StartAction)
    }

    /**
     * Counts from 0 to progress in 250 ms, writing each value into the progress bar; the stars are
     * revealed only in onAnimationEnd.
     */
    private fun animateProgress() {
        ValueAnimator.ofInt(0, progress).apply {
            addUpdateListener(::updateProgress)
            duration = PROGRESS_ANIMATION_DURATION
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    onScoreAnimationEnd()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    private fun onScoreAnimationEnd() {
        revealStars()
    }

    private fun updateProgress(animator: ValueAnimator) {
        viewBinding.progressBar.progress = animator.animatedValue as Int
    }

    @SuppressLint("StringFormatInvalid")
    private fun updateStarDescriptions() {
        starViews.forEachIndexed { index, view ->
            val stringId = if (totalStarsGained > index)
                R.string.test_yourself_success_screen_gold_star_accessibility_text
            else
                R.string.test_yourself_success_screen_gray_star_accessibility_text
            view.contentDescription = getString(stringId, index + 1, starViews.size).format2(index + 1, starViews.size)
        }
    }

    private fun revealStars() {
        // With no stars gained nothing is revealed, and the stars stay as the layout shows them.
        if(totalStarsGained <= 0) {
            return
        }

        // Stars are filled from the first one, so totalStarsGained must be no more than the three
        // collected views.
        for (index in 1..totalStarsGained) {
            val star: ImageView = starViews[index - 1]
            // Hidden until animateStarIn has set the large start scale, so the gold star never
            // shows at its old size.
            star.makeInvisible()
            star.setImageResource(R.drawable.ic_star_golden)
            animateStarIn(star)
        }
    }

    /**
     * Each star starts at four times its size and shrinks to normal over 400 ms, overshooting
     * below 1 before settling.
     */
    private fun animateStarIn(star: ImageView) {
        star.scaleY = STAR_ANIMATION_START_SCALE
        star.scaleX = STAR_ANIMATION_START_SCALE
        star.makeVisible()
        star.animate()
            .scaleX(STAR_ANIMATION_END_SCALE)
            .scaleY(STAR_ANIMATION_END_SCALE)
            .setInterpolator(OvershootInterpolator(STAR_ANIMATION_OVERSHOOT))
            .setDuration(STAR_ANIMATION_DURATION)
            .start()

    }

    private fun collectStarViews() {
        viewBinding.run {
            starViews.add(starOneImage)
            starViews.add(starTwoImage)
            starViews.add(starThreeImage)
        }
    }

    private fun setResultTitle() {
        // Only 0, 1 and 2 stars have titles here; any other count leaves the title from the
        // layout.
        when(totalStarsGained) {
            0 -> viewBinding.titleView.text = getString(R.string.test_yourself_failed_bottom_sheet_practice_more_title)
            1 -> viewBinding.titleView.text = getString(R.string.test_yourself_failed_bottom_sheet_getting_there_title)
            2 -> viewBinding.titleView.text = getString(R.string.test_yourself_failed_bottom_sheet_so_close_title)
        }
    }

    private fun configureBottomSheet() {
        // The sheet cannot be dismissed by cancel, outside touch, dragging or hiding, so a button
        // or the back press must end it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        behavior?.setHideable(false)
        behavior?.setSkipCollapsed(true)
        behavior?.setMaxWidth(BottomSheetBehavior.PEEK_HEIGHT_AUTO)
        behavior?.setDraggable(false)
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // If the sheet still ends up hidden, the dialog is dismissed without needing its
                // state to be saved.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissAllowingStateLoss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun supportDI(): Boolean = true


    companion object {
        private const val PROGRESS_ANIMATION_DURATION = 250L
        private const val STAR_ANIMATION_DURATION = 400L
        private const val STAR_ANIMATION_START_SCALE = 4f
        private const val STAR_ANIMATION_END_SCALE = 1f
        private const val STAR_ANIMATION_OVERSHOOT = 2f
    }
}
