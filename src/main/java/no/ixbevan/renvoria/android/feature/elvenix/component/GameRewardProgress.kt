/*
 * A FrameLayout showing a reward progress bar between a start badge and an end badge, with a
 * "progress of max" label. setData is the entry point. It first clears running animations through
 * resetProgress, then tints the badges and bar from the optional season colors. After that it
 * either updates at once (no progress, or the side-menu tablet layout) or animates the fill from
 * zero and only then reveals the label and restyles the end badge. progressAnimator is the shared
 * state, and resetProgress must run before any new animation so a callback from an earlier setData
 * cannot overwrite newer data.
 */
package no.ixbevan.renvoria.android.feature.elvenix.component

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources.getDrawable
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding.BadgeProgressBinding
import com.renvoria.kids.R
import rewards.GameRewardSeason

class GameRewardProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: BadgeProgressBinding

    /**
     * The single fill animation in flight; replaced on every animated setData and cleared to null
     * by resetProgress.
     */
    private var progressAnimator: ValueAnimator? = null

    init {
        inflate(context, R.layout.game_rewards_progress, this)
        binding = BadgeProgressBinding.bind(this)
        // The bar starts empty so the first animated setData visibly grows from zero.
        binding.claimProgressBar.progressValue = 0f
    }

    fun setData(viewData: ViewData) {
        resetProgress()
        binding.startBadgeLabel.text = viewData.startLevelString
        binding.endBadgeLabel.text = viewData.endLevelString
        setStartLevelBadge(viewData)
        setProgressBarColors(viewData)
        when {
            // No animation for zero or negative progress: with 0 of 0 updateLevelLabel hides the
            // label and fills the bar, while e.g. 0 of 5 shows the label at full alpha.
            viewData.progress <= 0 -> {
                updateLevelLabel(viewData.progress, viewData.maxProgress, animate = false)
                updateBadgeImages(complete = false, viewData = viewData)
            }
            viewData.isSideMenuTablet -> {
                updateLevelLabel(viewData.progress, viewData.maxProgress, animate = false)
                // The fill is the plain ratio, e.g. progress 3 with maxProgress 4 gives 0.75.
                binding.claimProgressBar.progressValue = viewData.progress.toFloat() / viewData.maxProgress
                updateBadgeImages(complete = false, viewData = viewData)
            }
            else -> {
                // The label and badge update only once the fill animation ends; resetProgress
                // removes this callback before cancelling, so a replaced animation skips it.
                animateProgress(viewData.progress.toFloat() / viewData.maxProgress) {
                    updateLevelLabel(viewData.progress, viewData.maxProgress, animate = true)
                    // The end badge switches to its reached style only on an exact match, e.g. 4
                    // of 4 but not 3 of 4.
                    updateBadgeImages(complete = viewData.progress == viewData.maxProgress, viewData = viewData)
                }
            }
        }
        // The side-menu tablet layout drops the start badge and its label entirely.
        binding.startBadgeBackground.isVisible = !viewData.isSideMenuTablet
        binding.startBadgeBackgroundStroke.isVisible = !viewData.isSideMenuTablet
        binding.startBadgeLabel.isVisible = !viewData.isSideMenuTablet
        // On that layout the bar loses its end margin and the end badge gets a -12 px start
        // margin, so the badge overlaps the bar's end.
        if (viewData.isSideMenuTablet) {
            binding.claimProgressBar.apply {
                val params = layoutParams as MarginLayoutParams
                params.marginEnd = 0
                layoutParams = params
            }
            binding.endBadgeBackground.apply {
                val params = layoutParams as MarginLayoutParams
                params.marginStart = (-12)
                layoutParams = params
            }
        }
    }

    private fun animateProgress(progress: Float, onComplete: () -> Unit) {
        // On Android, cancel also dispatches onAnimationEnd, so a listener still attached to the
        // old animator would run its callback here; setData avoids this by calling resetProgress
        // first.
        progressAnimator?.cancel()
        progressAnimator = null
        // The fill always runs from 0 to the target ratio over 500 ms, even if the bar already
        // showed some progress.
        progressAnimator = ValueAnimator.ofFloat(0f, progress).apply {
            duration = 500L
            addUpdateListener {
                binding.claimProgressBar.progressValue = it.animatedValue as Float
            }
        }
        progressAnimator?.addListener(AnimationEndListener(onComplete))
        progressAnimator?.start()
    }

    private fun resetProgress() {
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        progressAnimator = null
        // Pending badge and label fades are stopped, and alphas are put back to their start
        // values. The label goes to 0 so the animated path can fade it in, while the immediate
        // path sets it to 1 directly.
        binding.endBadgeBackground.animate().cancel()
        binding.endBadgeBackground.alpha = 1f
        binding.claimProgressLabel.animate().cancel()
        binding.claimProgressLabel.alpha = 0f
    }

    private fun updateBadgeImages(complete: Boolean, viewData: ViewData) {
        val backgroundDrawable = getDrawable(context, R.drawable.game_rewards_badge_progress_fill)
        val borderDrawable = getDrawable(context, R.drawable.game_rewards_badge_progress_stroke)
        // Reached state: the end badge dims to 0.4 over 200 ms. At the dimmest point it gets an
        // accent fill, a tertiary stroke and a tertiary label. It then fades back to full over 250
        // ms. The earlier cancel stops any fade still running on the badge.
        if (complete) {
            binding.endBadgeBackground.animate().cancel()
            binding.endBadgeBackground
                .animate()
                .alpha(0.4f)
                .setDuration(200)
                .withEndAction {
                    // With null colors the drawables keep their default tint and the end label
                    // keeps its current text color.
                    viewData.colors?.let {
                        backgroundDrawable?.setTint(it.accent)
                        borderDrawable?.setTint(it.tertiary)
                        binding.endBadgeLabel.setTextColor(it.tertiary)
                    }
                    binding.endBadgeBackground.setImageDrawable(backgroundDrawable)
                    binding.endBadgeBackgroundStroke.setImageDrawable(borderDrawable)
                    binding.endBadgeBackground.animate().alpha(1f).setDuration(250).start()
                }
                .start()
        } else {
            // Not-reached state uses the reverse scheme (tertiary fill, accent stroke) with a
            // white label, applied at once without fading.
            viewData.colors?.let {
                backgroundDrawable?.setTint(it.tertiary)
                borderDrawable?.setTint(it.accent)
            }
            binding.endBadgeBackground.setImageDrawable(backgroundDrawable)
            binding.endBadgeBackgroundStroke.setImageDrawable(borderDrawable)
            binding.endBadgeLabel.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    private fun updateLevelLabel(progress: Int, maxProgress: Int, animate: Boolean) {
        val levelLabel = binding.claimProgressLabel
        when {
            // 0 of 0 counts as nothing left to track: the label is hidden and the bar is drawn
            // full.
            progress == 0 && maxProgress == 0 -> {
                levelLabel.isVisible = false
                binding.claimProgressBar.progressValue = 1f
            }
            else -> {
                levelLabel.isVisible = true
                if (animate) {
                    levelLabel.animate().alpha(1f).setDuration(250L).start()
                } else {
                    levelLabel.alpha = 1f
                }
                // The text comes from a string resource given progress and max as its two string
                // arguments.
                val progressText = levelLabel.resources.getString(R.string.string_one_of_two, progress.toString(), maxProgress.toString())
                levelLabel.text = progressText
            }
        }
    }

    private fun setProgressBarColors(viewData: ViewData) {
        // Null colors leave the bar's fill and background colors as they were.
        viewData.colors?.let { colors ->
            binding.claimProgressBar.apply {
                progressFillColor = colors.accent
                progressBackgroundColor = colors.tertiary
            }
        }
    }

    /**
     * The start badge always uses the reached scheme (accent fill, tertiary stroke, tertiary
     * label); with null colors nothing on it changes.
     */
    private fun setStartLevelBadge(viewData: ViewData) {
        val backgroundDrawable = getDrawable(context, R.drawable.game_rewards_badge_progress_fill)
        val borderDrawable = getDrawable(context, R.drawable.game_rewards_badge_progress_stroke)
        viewData.colors?.let { colors ->
            backgroundDrawable?.setTint(colors.accent)
            borderDrawable?.setTint(colors.tertiary)
            binding.startBadgeBackground.setImageDrawable(backgroundDrawable)
            binding.startBadgeBackgroundStroke.setImageDrawable(borderDrawable)
            binding.startBadgeLabel.setTextColor(colors.tertiary)
        }
    }

    /**
     * Only the end event runs the callback, and because cancel also ends an animator, the callback
     * fires on cancel unless the listener was removed first.
     */
    class AnimationEndListener(private val callback: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            callback.invoke()
        }

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }

    /**
     * Input for setData. progress and maxProgress drive both the label and the fill ratio, colors
     * may be null, and isSideMenuTablet picks the compact, non-animated layout.
     */
    data class ViewData(
        val startLevelString: String,
        val endLevelString: String,
        val progress: Int,
        val maxProgress: Int,
        val progressRatio: Float,
        val colors: GameRewardSeason.Colors?,
        val isSideMenuTablet: Boolean = false
    )
}
