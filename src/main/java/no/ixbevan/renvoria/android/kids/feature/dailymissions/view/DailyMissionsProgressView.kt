/*
 * Shows daily-mission progress in an inflated layout: a progress bar, a checkmark, upsell buttons
 * and a count-down to the next missions. Each call to setData sets the bar and shows or hides the
 * parts from the data. The bar can animate when setProgressAnimation enabled it beforehand. The
 * count-down uses a one-second CountDownTimer and remembers its end time on the elapsedRealtime
 * clock. Detaching cancels the timer, and reattaching restarts it with whatever time is left.
 * showMoreGamesTomorrow, setCompact and hideDetails/showDetails change only the look.
 */
package no.ixbevan.renvoria.android.kids.feature.dailymissions.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import app.android.appendWithSpans
import app.android.dp
import app.android.hide
import app.android.isVisible
import app.android.makeVisible
import app.android.setBackgroundTintRes
import app.android.setShown
import app.api.setMarginsPx
import app.dailymissions.DailyMissionsData
import app.ui.DeviceUtils
import app.ui.setWidth
import app.ui.binding.DailyMissionsProgressViewBinding
import app.ui.widgets.CenteredImageSpan
import com.renvoria.kids.R

class DailyMissionsProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent and added as the only child in init.
     */
    private val binding = DailyMissionsProgressViewBinding.inflate(LayoutInflater.from(context))
    // The bar is drawn at three quarters of its size on small screens.
    private val isScaledRoot = DeviceUtils.isSmallScreen(context)

    private var animateProgress = false
    private var onAnimationEnd: () -> Unit = ::noOpCallback
    private var countDownTimer: CountDownTimer? = null
    /**
     * Zero means no count-down is pending. Detaching keeps this value so that onAttachedToWindow
     * can resume.
     */
    private var countdownEndMillis = 0L
    private var dismissed = false
    private var lockIcon: Drawable? = null

    /**
     * Sets both axes together, so reading scaleY alone gives the scale.
     */
    var rootScale: Float
        get() = binding.root.scaleY
        set(value) {
            binding.root.scaleX = value
            binding.root.scaleY = value
        }

    init {
        addView(binding.root)
        applyUpsellIcon()
        if (isScaledRoot) {
            rootScale = .75f
        }
    }

    /**
     * Runs from current to max over one second. The onAnimationEnd field is read when the
     * animation ends, so a callback set while it runs is the one invoked.
     */
    private fun animateProgress(current: Int, max: Int) {
        val animator = ValueAnimator.ofInt(current, max)
        animator.duration = 1000
        animator.addUpdateListener(::updateProgressBar)
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                onAnimationEnd.invoke()
            }
            override fun onAnimationRepeat(animator: Animator) {}
        })
    }

    private fun updateProgressBar(animation: ValueAnimator) {
        binding.progress.progress = animation.animatedValue as Int
    }

    /**
     * Works in whole seconds, truncating. For example, 3,725,000 ms becomes 3725 s and formats as
     * "1:02:05", while 1,999 ms shows "00:01". Zero or negative input returns null.
     */
    private fun formatCountdown(timeUntilNextMissionsMillis: Long): String? {
        var timeRemainingMillis = timeUntilNextMissionsMillis
        return if (timeRemainingMillis > 0) {
            timeRemainingMillis /= 1000
            DateUtils.formatElapsedTime(timeRemainingMillis)
        } else {
            null
        }
    }

    /**
     * Loads the icon once, sets it to 32 dp square and tints it white, then returns the cached
     * drawable on later calls.
     */
    private fun getLockIcon(): Drawable? {
        if (lockIcon != null) return lockIcon
        return ResourcesCompat.getDrawable(resources, R.drawable.ic_lock, null)?.apply {
            setBounds(0, 0, 32.dp, 32.dp)
            setTint(Color.WHITE)
            lockIcon = this
        }
    }

    /**
     * Called once from init. It puts an image span on a leading space in front of the button's
     * current text.
     */
    private fun applyUpsellIcon() {
        ResourcesCompat.getDrawable(context.resources, R.drawable.kids_happy_lock, null)?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)

            val baseText = binding.upsellButton.text
            val textWithIcon = SpannableStringBuilder()
            textWithIcon.appendWithSpans(" ", CenteredImageSpan(it))
            textWithIcon.append(baseText)
            binding.upsellButton.text = textWithIcon
        }
    }

    private fun noOpCallback() {}

    private fun noOpAction() {}

    fun setProgressAnimation(animateProgress: Boolean, onAnimationEnd: () -> Unit = ::noOpAction) {
        this.animateProgress = animateProgress
        this.onAnimationEnd = onAnimationEnd
    }

    /**
     * When the large count-down is visible, it shows the lock icon, a space and the time, or just
     * the icon when the time is null. Otherwise the small count-down gets the formatted string,
     * and a null time clears its text.
     */
    private fun updateCountdownText(millisUntilFinished: Long) {
        val timeLeft = formatCountdown(millisUntilFinished)
        if (binding.largeCountDown.isVisible) {
            val icon = getLockIcon()
            if (icon != null) {

                val textWithIcon = SpannableStringBuilder()
                textWithIcon.appendWithSpans(" ", CenteredImageSpan(icon))
                textWithIcon.append(" ")
                textWithIcon.append(timeLeft.orEmpty())
                binding.largeCountDown.text = textWithIcon
            }
        } else {
            binding.countDown.text = timeLeft?.let {
                resources.getString(R.string.kids_daily_missions_countdown_text, it)
            }
        }
    }

    /**
     * The text is refreshed right away. If a timer is already running, its end time and timer are
     * left unchanged.
     */
    private fun startCountdown(timeUntilNextMissionsMillis: Long) {
        updateCountdownText(timeUntilNextMissionsMillis)
        if (countDownTimer == null) {
            countdownEndMillis = SystemClock.elapsedRealtime() + timeUntilNextMissionsMillis
            countDownTimer = Countdown(timeUntilNextMissionsMillis, this).apply { start() }
        }
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
        countdownEndMillis = 0L
    }

    /**
     * Example: 90 s were left at detach and 30 s have since passed, so the timer restarts with 60
     * s. Once the end time has passed, nothing restarts.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val remaining = countdownEndMillis - SystemClock.elapsedRealtime()
        if (countDownTimer == null && remaining > 0) {
            startCountdown(remaining)
        }
    }

    override fun onDetachedFromWindow() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetachedFromWindow()
    }

    /**
     * Making largeCountDown visible sends later count-down updates into its lock-icon branch. The
     * small count-down then keeps this fixed label.
     */
    fun showMoreGamesTomorrow() {
        binding.progressContainer.apply {
            setBackgroundResource(R.drawable.shape_rounded_top_corners_16dp)
            setBackgroundTintRes(R.color.purple2)
            setPaddingRelative(16.dp, 32.dp, 16.dp, 20.dp)
            setMarginsPx(0,0,0, 0)
        }

        binding.backgroundView.hide()
        binding.trophy.hide()

        binding.largeCountDown.makeVisible()

        binding.countDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        binding.countDown.text = resources.getString(R.string.kids_daily_missions_more_games_tomorrow_label)
    }

    /**
     * On small screens the pivot moves to the bottom centre, so the 0.75 scale shrinks the bar
     * toward its bottom edge.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isScaledRoot) {
            binding.root.pivotX = w / 2f
            binding.root.pivotY = h.toFloat()
        }
    }

    /** A compact bar is drawn at the small-screen scale on every screen. */
    fun setCompact(compact: Boolean) {
        rootScale = if (compact || isScaledRoot) .75f else 1f
    }

    /** The count-downs stay hidden until showDetails. */
    fun hideDetails() {
        binding.countDown.hide()
        binding.largeCountDown.hide()
    }

    fun showDetails() {
        binding.countDown.makeVisible()
    }

    /** Back to the full layout of init: not compact. */
    fun resetLayout() {
        setCompact(false)
    }

    /**
     * Takes effect at the next setData, where the flag is passed to canShowUpsell.
     */
    fun markDismissed() {
        dismissed = true
    }

    fun setOnAnimationEnd(callback: () -> Unit) {
        this.onAnimationEnd = callback
    }

    /**
     * The bar animates only when animation is enabled and progress grew. For example, previous 2
     * and current 5 animate from 2 to 5, while equal or lower values are set directly.
     */
    fun setData(data: DailyMissionsData) {
        binding.progress.setShown(data.showProgress)
        if (data.showProgress) {
            if (animateProgress && data.previousProgressOrZero() < data.progressOrZero()) {
                animateProgress(data.previousProgressOrZero(), data.progressOrZero())
            } else {
                binding.progress.progress = data.progressOrZero()
            }
        }
        binding.backgroundView.drawInnerBackground = data.showProgress
        binding.checkmark.setShown(data.isCompleted())

        // The simple upsell shows only while missions are incomplete. The full upsell button needs
        // them completed with the bar hidden.
        binding.simpleUpsellButton.setShown(data.upsellEnabled && !data.isCompleted())
        binding.upsellButton.setShown(data.upsellEnabled && data.isCompleted() && !data.showProgress)

        // This flag both shows the count-down and decides whether the timer runs or is cancelled
        // along with its stored end time.
        val canShowUpsell = data.canShowUpsell(dismissed)
        binding.countDown.setShown(canShowUpsell)
        if (canShowUpsell) {
            startCountdown(data.timeUntilNextMissionsMillis())
        } else {
            cancelCountdown()
        }
    }

    fun matchUpsellWidth() {
        binding.upsellButton.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Countdown is nested inside the class, so it can read the view's private members.
     */
    companion object {
        /**
         * Ticks every 1000 ms to update the text. Finishing clears the view's timer.
         */
        private class Countdown(millisInFuture: Long, private val view: DailyMissionsProgressView) :
            CountDownTimer(millisInFuture, 1000L) {

            override fun onTick(millisUntilFinished: Long) {
                view.updateCountdownText(millisUntilFinished)
            }

            override fun onFinish() {
                // Only the timer is cleared and the end time stays. On reattach the remaining time
                // is then at or below zero, so no restart happens.
                view.countDownTimer = null
            }
        }
    }
}
