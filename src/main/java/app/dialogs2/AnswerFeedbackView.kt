/*
 * Shows answer feedback as an overlay: a dimmed background, a panel with an icon, title and text,
 * an optional hold-to-reveal toggle and an optional continue button. Callers chain the setters,
 * call bind to fill the views and pick the root touch handler, then call showFeedback to animate
 * the panel in. In the normal path, the end of the slide-up runs EndActionRunnable, which bounces
 * the icon and sets awaitingTouchDismiss. From then on, the first root tap or the auto-continue
 * timer runs pendingAction once. bind should come before showFeedback, since a null data is
 * handled like the score-board path.
 */
package app.dialogs2

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout

import androidx.core.view.ViewCompat

import app.audio2.SoundManager
import app.ui.binding.GameQuestionAnswerFeedbackBinding
import app.api.setOnSafeClickListenerFlagged
import app.ui.setLayoutHeight
import app.android.DimensionUtils
import app.android.getContextColor
import app.android.hide
import app.android.layoutInflater
import app.android.makeInvisible
import app.android.makeVisible

import no.ixbevan.renvoria.android.game.AnswerFeedbackStyle
import no.ixbevan.renvoria.android.game.GameSound

class AnswerFeedbackView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private companion object

    /**
     * autoContinue defaults to the opposite of showContinueButton, so a panel without a button
     * runs pendingAction by itself after autoContinueDelay. scoreBoardView skips the slide-up, the
     * sound, the icon bounce and the auto-continue.
     */
    data class AnswerFeedbackData(
        val type: AnswerFeedbackStyle,
        val title: String,
        val text: String,
        val showContinueButton: Boolean,
        val answerToggleButtonVisible: Boolean = false,
        val pointsAdded: Int = 0,
        val scoreBoardView: Boolean = false,
        val autoContinue: Boolean = !showContinueButton,
        val enableContinueButton: Boolean = true,
    )

    /**
     * Attached to this layout on inflation, so the feedback layout becomes this view's child.
     */
    private val binding = GameQuestionAnswerFeedbackBinding.inflate(layoutInflater, this, true)

    private var onToggle: ((Boolean) -> Unit)? = null
    private var data: AnswerFeedbackData? = null
    /**
     * Run at most once, by the delayed auto-continue or by the first qualifying root tap; it is
     * nulled after running, so whichever route comes second does nothing.
     */
    private var pendingAction: (() -> Unit)? = null
    private var continueAction: (() -> Unit)? = null
    private var dismissAction: (() -> Unit)? = null
    /**
     * Stays false from bind until the slide-up ends, so taps during the entrance animation are
     * ignored by installPendingTouch.
     */
    private var awaitingTouchDismiss = false

    /**
     * Slide-up duration in milliseconds; the default is 250.
     */
    private var animationDuration: Long = 250
    /**
     * Delay in milliseconds before auto-continue runs pendingAction; the default is 2000.
     */
    private var autoContinueDelay: Long = 2000

    init {
        // Lets the overshoot and the 1.2x icon bounce draw past the view's bounds instead of being
        // cut off.
        clipChildren = false
        clipToPadding = false
        setPaddingRelative(0, DimensionUtils.dpToPxRounded(32), 0, 0)

        // The default root handler consumes every touch, so views beneath the overlay receive none
        // until bind picks a handler.
        installContinueTouch()
    }

    fun setAutoContinueDelay(delay: Long): AnswerFeedbackView {
        this.autoContinueDelay = delay
        return this
    }

    fun setPendingAction(action: (() -> Unit)?): AnswerFeedbackView {
        this.pendingAction = action
        return this
    }

    fun setOnToggle(action: ((Boolean) -> Unit)?): AnswerFeedbackView {
        this.onToggle = action
        return this
    }

    fun setAnimationDuration(duration: Long): AnswerFeedbackView {
        animationDuration = duration
        return this
    }

    /**
     * The start offset uses this view's height, so the panel must be measured first; otherwise the
     * work waits for the panel's next layout pass. The listener removes itself so it fires only
     * once, and both branches then do the same work.
     */
    fun showFeedback(soundManager: SoundManager? = null) {
        if (!ViewCompat.isLaidOut(binding.answerFeedbackView) || binding.answerFeedbackView.isLayoutRequested) {
            binding.answerFeedbackView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)

                    val feedbackData = data
                    // The score-board or unbound path snaps the dim to full opacity with no slide
                    // and hands off to animateFeedbackIn.
                    if (feedbackData == null || feedbackData.scoreBoardView) {
                        binding.viewAnswerBackgroundDim.alpha = 1f
                        binding.answerFeedbackView.makeVisible()
                        animateFeedbackIn()
                    } else {
                        // The dim fades in over 200 ms while the panel slides up from a full view
                        // height to 0 with an overshoot of tension 1.0. ViewPropertyAnimator runs
                        // the end action only if the animation ends normally, not if it is
                        // cancelled.
                        animateOverlayAlpha(1f)
                        binding.answerFeedbackView.translationY = height.toFloat()
                        binding.answerFeedbackView.makeVisible()

                        if (feedbackData.type == AnswerFeedbackStyle.CORRECT) {
                            soundManager?.playSound(GameSound.CORRECT_ANSWER_POPUP)
                        }

                        binding.answerFeedbackView.animate()
                            .translationY(0f)
                            .setDuration(animationDuration)
                            .setInterpolator(OvershootInterpolator(1.0f))
                            .withEndAction(EndActionRunnable())
                            .start()
                    }
                }
            })

        } else {
            val feedbackData = data
            if (feedbackData == null || feedbackData.scoreBoardView) {
                binding.viewAnswerBackgroundDim.alpha = 1f
                binding.answerFeedbackView.makeVisible()
                animateFeedbackIn()
            } else {
                // Same sequence as the deferred branch, run at once because layout is already
                // done.
                animateOverlayAlpha(1f)
                binding.answerFeedbackView.translationY = height.toFloat()
                binding.answerFeedbackView.makeVisible()

                if (feedbackData.type == AnswerFeedbackStyle.CORRECT) {
                    soundManager?.playSound(GameSound.CORRECT_ANSWER_POPUP)
                }

                binding.answerFeedbackView.animate()
                    .translationY(0f)
                    .setDuration(animationDuration)
                    .setInterpolator(OvershootInterpolator(1.0f))
                    .withEndAction(EndActionRunnable())
                    .start()
            }
        }
    }

    /**
     * For CORRECT, the continue button is pushed below its own height plus 32 dp, the title counts
     * down from pointsAdded to 0 over 500 ms, and then the title hides while the button slides up
     * over 250 ms. For example, pointsAdded 30 shows 30, 29 and so on down to 0. With pointsAdded
     * 0, the button still waits the full 500 ms.
     */
    private fun animateFeedbackIn() {
        val feedbackData = data
        if (feedbackData != null && feedbackData.type == AnswerFeedbackStyle.CORRECT) {
            binding.btnAnswerResultContinue.apply {
                translationY = (height + DimensionUtils.dpToPx(32)).toFloat()
                makeVisible()
            }

            // Count the earned points down to zero, then reveal the continue button
            ValueAnimator.ofInt(feedbackData.pointsAdded, 0).apply {
                duration = 500
                addUpdateListener { updatePointsText(it) }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        binding.tvAnswerResultTitle.hide()
                        binding.btnAnswerResultContinue.animate().translationY(0f).setDuration(250).start()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                start()
            }
        } else {
            // Other types show the button at once, including the score-board case, where bind left
            // it invisible.
            binding.btnAnswerResultContinue.makeVisible()
        }
    }

    private inner class EndActionRunnable : Runnable {
        private inner class ClearCallbackRunnable : Runnable {
            override fun run() {
                pendingAction?.invoke()
                pendingAction = null
            }
        }

        /**
         * Runs when the slide-up ends: it enables tap dismissal and, if autoContinue is set,
         * schedules pendingAction on the panel after autoContinueDelay.
         */
        override fun run() {
            bounceAnswerIcon()
            awaitingTouchDismiss = true

            if (data?.autoContinue == true) {
                binding.answerFeedbackView.postDelayed(ClearCallbackRunnable(), autoContinueDelay)
            }
        }
    }

    private fun updatePointsText(animation: ValueAnimator) {
        // animatedValue comes from ValueAnimator.ofInt, so it is an Int that is shown as plain
        // digits.
        binding.tvAnswerResultTitle.text = (animation.animatedValue as? Int).toString()
    }

    fun setTopOffset(offset: Int) {
        // Sets the inflated root's layout height to offset pixels.
        binding.root.setLayoutHeight(offset)
    }

    private fun animateOverlayAlpha(alpha: Float) {
        binding.viewAnswerBackgroundDim.animate().alpha(alpha).setDuration(200).start()
    }

    private fun bounceAnswerIcon() {
        // bind makes the icon visible only for ALMOST and CORRECT, so other types skip the bounce.
        // Alpha is forced to 1 because bind leaves it at 0 outside score-board mode. The icon
        // scales from 0 to 1.2 in 200 ms, then resetIconScale settles it to 1 over another 200 ms.
        if (binding.ivAnswerResultIcon.visibility == View.VISIBLE) {
            binding.ivAnswerResultIcon.apply {
                scaleX = 0f
                scaleY = 0f
                alpha = 1f
                animate()
                    .scaleX(1.2f)
                    .scaleY(1.2f)
                    .setInterpolator(OvershootInterpolator(1.0f))
                    .withEndAction { resetIconScale() }
                    .setDuration(200)
                    .start()
            }
        }
    }

    private fun resetIconScale() {
        binding.ivAnswerResultIcon.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200)
            .start()
    }

    fun bind(data: AnswerFeedbackData): AnswerFeedbackView {
        this.data = data

        // A rebind must not accept taps until its own slide-up has finished.
        awaitingTouchDismiss = false

        // CORRECT, FEEDBACK and NEUTRAL dismiss through pendingAction; any other type, such as
        // ALMOST or INCORRECT, uses the dismissAction handler.
        if (data.type == AnswerFeedbackStyle.CORRECT || data.type == AnswerFeedbackStyle.FEEDBACK) {
            installPendingTouch()
        } else if (data.type == AnswerFeedbackStyle.NEUTRAL) {
            installPendingTouch()
        } else {
            installContinueTouch()
        }

        val hasIcon = data.type == AnswerFeedbackStyle.ALMOST || data.type == AnswerFeedbackStyle.CORRECT

        binding.ivAnswerResultIcon.apply {
            if (hasIcon) {
                makeVisible()

                data.type.icon?.let {
                    binding.ivAnswerResultIcon.setImageResource(it)
                }
                // Outside score-board mode the icon stays transparent until bounceAnswerIcon
                // reveals it after the slide-up. The score-board path never runs that end action,
                // so the icon is shown fully opaque from the start.
                alpha = if (data.scoreBoardView) 1f else 0f
            } else {
                hide()
            }
        }

        // Add a drawable to the title text if needed.
        binding.tvAnswerResultTitle.makeVisible()
        if (data.title.isNotBlank()) {
            binding.tvAnswerResultTitle.apply {
                text = data.title

                val color = resolveColor(data.type.titleColor)
                setTextColor(color)

                // Only INCORRECT gets a leading icon on the title; resource id 0 clears any
                // drawable left by an earlier bind.
                val drawable = if (data.type == AnswerFeedbackStyle.INCORRECT) {
                    data.type.icon ?: 0
                } else {
                    0
                }

                setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0)
            }
        } else {
            binding.tvAnswerResultTitle.apply {
                // A blank title clears both the text and any leading drawable from an earlier
                // bind.
                text = ""
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        // Add text message to the feedback
        if (data.text.isNotBlank()) {
            binding.tvAnswerResultText.apply {
                makeVisible()
                setText(data.text)
                setTextColor(resolveColor(data.type.textColor))
            }
        } else {
            binding.tvAnswerResultText.hide()
        }

        // Add toggle button if enabled
        binding.btnToggleAnswer.apply {
            // Hidden in score-board mode even when requested, although the touch listener below is
            // still attached.
            visibility = if (data.answerToggleButtonVisible && !data.scoreBoardView) View.VISIBLE else View.GONE
        }
        if (data.answerToggleButtonVisible) {
            // A touch listener rather than a click listener, so that press and release can be
            // reported separately.
            binding.btnToggleAnswer.setOnTouchListener { v, e -> onToggleTouch(v, e) }
        }

        // Add a button if enabled
        if (data.showContinueButton || data.scoreBoardView) {
            (if (data.scoreBoardView) {
                binding.btnAnswerResultContinue.makeInvisible()
            } else {
                binding.btnAnswerResultContinue.makeVisible()
            }).apply {
                makeVisible()

                binding.btnAnswerResultContinue.buttonColorId = data.type.buttonColor

                setOnSafeClickListenerFlagged {
                    onContinueClick(it)
                }

                if (!data.enableContinueButton && !data.scoreBoardView) {
                    alpha = 0.5f
                    isEnabled = false
                    isClickable = false
                } else {
                    alpha = 1f
                    isEnabled = true
                    isClickable = true
                }
            }
        } else {
            binding.btnAnswerResultContinue.hide()
        }

        return this
    }

    private fun onToggleTouch(view: View, event: MotionEvent): Boolean {
        // Calls performClick on every event to keep accessibility click handling.
        view.performClick()

        when {
            // Down reports true and up or cancel reports false, so onToggle tracks whether the
            // button is held. Returning true keeps the later events of the same gesture coming
            // here.
            event.action == MotionEvent.ACTION_DOWN -> {
                onToggle?.invoke(true)
                binding.btnToggleAnswer.animatePress()
            }
            event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> {
                onToggle?.invoke(false)
                binding.btnToggleAnswer.animateRelease()
            }
        }

        return true
    }

    private fun onContinueClick(view: View) {
        continueAction?.invoke()
    }

    private fun installContinueTouch() {
        // Runs dismissAction on each press and consumes every event, regardless of the entrance
        // animation.
        binding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                dismissAction?.invoke()
            }
            true
        }
    }

    private fun installPendingTouch() {
        binding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && awaitingTouchDismiss) {
                pendingAction?.invoke()
                pendingAction = null
            }
            true
        }
    }

    /**
     * Turns a color resource id into a color int using the root view's context.
     */
    private fun resolveColor(id: Int): Int = binding.root.getContextColor(id)
}
