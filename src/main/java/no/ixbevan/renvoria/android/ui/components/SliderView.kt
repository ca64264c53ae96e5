/*
 * Shows a horizontally scrolling ruler on which the user picks a numeric answer from a
 * SliderChoiceRange, then animates to and marks the correct value. After initialize, every scroll
 * of the scroll view runs updateForScroll, which tracks currentMarkIndex, moves the active mark,
 * updates the value text, fires the tick callback and shows or hides the edge pointers.
 * confirmSelection copies currentMarkIndex into selectedMarkIndex, and scrollToCorrectAnswer later
 * animates to the correct mark and sets revealCorrectAnswer, after which the mark tint and the
 * footer indicator follow the scroll too. bindRange is a separate path that shows the correct
 * value with scrolling disabled. Either initialize or bindRange must run before anything reads
 * sliderChoiceRange.
 */
package no.ixbevan.renvoria.android.ui.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import app.choice.SliderChoiceRange
import ui.binding.ControlPanelBinding
import app.android.fadeInAndRun
import app.android.isVisible
import app.android.makeInvisible
import app.android.makeVisible
import app.android.setBackgroundTintRes
import app.android.setSafeClickListener
import app.android.setShown
import app.device.NumberFormatter
import java.text.DecimalFormat
import kotlin.random.Random
import res.ColorResources
import res.DrawableRes
import app.ui.handleParentIntercept
import app.ui.setLayoutHeight
import app.ui.setOnSizeChangedListener
import app.ui.setPaddingHorizontal
import app.ui.setTextSizeRes

class SliderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only by initialize or bindRange; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sliderChoiceRange: SliderChoiceRange
    private val binding = ControlPanelBinding.inflate(LayoutInflater.from(context), this, true)
    private var onTickCallback: () -> Unit = {}
    /**
     * Starts at -1, so the first scroll that maps to a real mark index counts as a change in
     * updateForScroll.
     */
    private var currentMarkIndex: Int = -1
    /**
     * Stays -1 until confirmSelection copies currentMarkIndex into it.
     */
    private var selectedMarkIndex: Int = -1
    /**
     * Once true, each mark change in updateForScroll also retints the active mark and refreshes
     * the indicator.
     */
    var revealCorrectAnswer: Boolean = false
    private lateinit var gestureDetector: GestureDetector
    private val valueFormat: DecimalFormat = NumberFormatter.getGroupingFormat()
    val currentValue get() = binding.ruler.getMarkValue(currentMarkIndex)

    /**
     * True when the first mark's position plus half the view width is left of the scroll offset,
     * meaning the start has scrolled out of view.
     */
    private fun isStartHidden(): Boolean =
        indexToPixel(0) + width / 2 < currentScrollX

    private fun isEndHidden(): Boolean =
        indexToPixel(sliderChoiceRange.stepCount - 1) + width / 2 > currentScrollX + width

    private val currentScrollX get() = binding.scrollView.scrollX

    /**
     * Snaps any scroll offset to the pixel centre of the mark the ruler reports at that offset, so
     * scrolling always comes to rest on a mark.
     */
    private fun snapScrollX(scrollX: Int): Int =
        indexToPixel(binding.ruler.getIndexAtX(scrollX))

    /**
     * Gives the centre of a mark's slot. With a spacing of 20, index 0 maps to 10 and index 3 maps
     * to 70; toInt truncates any fraction.
     */
    private fun indexToPixel(index: Int): Int {
        val spacing = binding.ruler.getMarkSpacingAt()
        return (spacing * index + spacing / 2).toInt()
    }

    /**
     * Side padding that lets the marks be scrolled under the view's centre. A width of 400 with 24
     * px of ruler padding on each side gives 200 - 24 = 176.
     */
    private fun getCenterOffset(width: Int): Int =
        width / 2 - (binding.ruler.paddingStart + binding.ruler.paddingEnd) / 2

    private fun setupRulerLayoutListener() {
        binding.ruler.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // The listener removes itself first, so the random start position is applied on
                // the first layout only.
                v.removeOnLayoutChangeListener(this)
                // Start at a random position within the ruler's content width
                val scrollX = Random.nextInt(binding.ruler.width - (binding.ruler.paddingStart + binding.ruler.paddingEnd))
                // Posting runs the scroll after the current layout pass has finished.
                v.postDelayed(ScrollRunnable(this@SliderView, scrollX), 0)
            }
        })
    }

    /**
     * Despite its name, index holds a scroll offset in pixels, which run snaps to a mark before
     * scrolling.
     */
    private class ScrollRunnable(private val view: SliderView, private val index: Int) : Runnable {
        override fun run() {
            view.binding.scrollView.scrollTo(view.snapScrollX(index), 0)
        }
    }

    private fun setupRuler() {
        val root = binding.root
        // Padding is recomputed on every size change, so the centre offset follows the current
        // width.
        root.setOnSizeChangedListener { width, _ -> updateContentPadding(width) }
        binding.ruler.setup(sliderChoiceRange, valueFormat)
    }

    private fun updateContentPadding(width: Int) {
        binding.sliderContent.setPaddingHorizontal(getCenterOffset(width))
    }

    private fun setupGestures() {
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Only flings are handled here; all other gestures keep the default behaviour of
            // SimpleOnGestureListener.
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean =
                onFlingScroll(e1, e2, velocityX)
        })

        binding.scrollView.setOnTouchListener { v, event -> onTouch(v, event) }
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener { onScrollChanged() }
    }

    private fun onFlingScroll(e1: MotionEvent?, e2: MotionEvent, velocityX: Float): Boolean {
        // Throws one fifth of the velocity. At offset 500, a velocity of 1000 gives a target of
        // 300; a positive velocity moves toward the start.
        val targetScrollX = currentScrollX - (velocityX.toInt() / 5)
        binding.scrollView.smoothScrollTo(snapScrollX(targetScrollX), 0)
        return true
    }

    private fun onTouch(v: View?, event: MotionEvent): Boolean {
        // A consumed fling returns early, so the release snap below does not override the fling's
        // own snapped target.
        if (gestureDetector.onTouchEvent(event)) return true

        return when (event.action) {
            // Returning true on release stops the scroll view's own handling of it; all other
            // events return false, so dragging still scrolls normally.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                binding.scrollView.smoothScrollTo(snapScrollX(currentScrollX), 0)
                true
            }
            else -> false
        }
    }

    private fun onScrollChanged() {
        val scrollX = currentScrollX
        updateForScroll(scrollX)
    }

    private fun updateForScroll(scrollX: Int) {
        val newIndex = binding.ruler.getIndexAtX(scrollX)
        // All work below runs only when the mark under the centre changes, so the tick callback
        // fires once per mark crossed.
        if (newIndex != currentMarkIndex) {
            currentMarkIndex = newIndex
            val lineX = indexToPixel(newIndex)
            // Centres the active-mark overlay on the mark: slot centre, plus ruler start padding,
            // minus half the mark's width.
            binding.activeRulerMark.translationX =
                lineX + binding.ruler.paddingStart - binding.ruler.getMarkHalfWidthAt()
            if (revealCorrectAnswer) {
                updateAnchorTint()
                updateIndicator()
            }
            updateValueText()
            onTickCallback.invoke()
        }

        // Width is 0 before the first layout, and the edge checks would be meaningless then.
        if (width > 0) {
            binding.startValuePointerView.setPointerVisible(isStartHidden())
            binding.endValuePointerView.setPointerVisible(isEndHidden())
        }

    }

    private fun updateRangeLabels() {
        binding.startValuePointerView.text = valueFormat.format(sliderChoiceRange.start)
        binding.endValuePointerView.text = valueFormat.format(sliderChoiceRange.end)

        // Tapping an edge pointer scrolls to that end of the range.
        binding.startValuePointerView.setSafeClickListener { scrollToStart(it) }
        binding.endValuePointerView.setSafeClickListener { scrollToEnd(it) }
    }

    private fun scrollToStart(v: View) {
        binding.scrollView.smoothScrollTo(indexToPixel(0), 0)
    }

    private fun scrollToEnd(v: View) {
        binding.scrollView.smoothScrollTo(indexToPixel(sliderChoiceRange.stepCount - 1), 0)
    }

    private fun updateUnitLabel() {
        val tv = binding.slider.unitTextView
        tv.text = sliderChoiceRange.unit
        // The unit label is hidden when the range has no unit.
        tv.setShown(sliderChoiceRange.unit != null)
    }

    private fun updateValueFormat() {
        // Fraction digits follow the correct answer, so every value shown is formatted to the same
        // precision as the answer.
        valueFormat.maximumFractionDigits = NumberFormatter.getDigitCount(sliderChoiceRange.correct)
    }

    /**
     * The format is set first because both setupRuler and updateRangeLabels use valueFormat.
     * Gesture and scroll listeners are attached before the random initial scroll, so that scroll
     * is reported like any other.
     */
    fun initialize(
        sliderChoiceRange: SliderChoiceRange,
        onTickCallback: () -> Unit,
    ) {
        this.sliderChoiceRange = sliderChoiceRange
        this.onTickCallback = onTickCallback
        updateValueFormat()
        setupRuler()
        setupGestures()
        setupRulerLayoutListener()
        updateUnitLabel()
        updateRangeLabels()
    }

    /**
     * Hides the indicator and freezes the current mark as the user's answer; call this before the
     * reveal so that selectedMarkIndex is set.
     */
    fun confirmSelection() {
        binding.footer.makeInvisible()
        selectedMarkIndex = currentMarkIndex
    }

    fun setScrollingEnabled(enabled: Boolean) {
        binding.scrollView.setScrollingEnabled(enabled)
    }

    fun scrollToCorrectMark(onScrolled: () -> Unit) {
        val target = binding.ruler.getCorrectMarkIndex()
        // When the answer is already on the correct mark, the callback runs at once and nothing is
        // animated.
        if (selectedMarkIndex == target) {
            onScrolled.invoke()
            return
        }

        setScrollingEnabled(false)
        // Animates the scroll view's scrollX from its current value to the correct mark over 2 s,
        // after a 1 s delay. Scrolling stays disabled until onRevealFinished enables it again.
        val animator = ObjectAnimator.ofInt(binding.scrollView, "scrollX", indexToPixel(target)).apply {
            duration = 2_000
            startDelay = 1_000
            addListener(ScrollEndListener(onScrolled))
        }

        animator.start()
    }

    /**
     * A display-only mode: it attaches no gesture or scroll listeners, so currentMarkIndex and the
     * tick callback stay unused.
     */
    fun bindRange(
        sliderChoiceRange: SliderChoiceRange,
        valueTextSizeRes: Int,
        unitTextSizeRes: Int,
        contentHeightRes: Int,
    ) {
        this.sliderChoiceRange = sliderChoiceRange
        binding.root.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                binding.scrollView.viewTreeObserver.removeOnPreDrawListener(this)
                // Scrolls to the pixel position of the correct mark.
                val initialScrollX = indexToPixel(binding.ruler.getCorrectMarkIndex())
                binding.scrollView.scrollX = initialScrollX
                // Returning false cancels this draw, so the first frame shown is already at the
                // correct mark.
                return false
            }
        })
        binding.ruler.setup(sliderChoiceRange, valueFormat, enabled = true)
        binding.slider.valueTextView.setTextSizeRes(valueTextSizeRes)
        binding.slider.unitTextView.setTextSizeRes(unitTextSizeRes)
        binding.sliderContent.setLayoutHeight(context.resources.getDimension(contentHeightRes).toInt())
        // 8 is the value of View.GONE, so both edge pointers take no space.
        binding.startValuePointerView.visibility = VISIBILITY_GONE
        binding.endValuePointerView.visibility = VISIBILITY_GONE
        binding.slider.valueTextView.text = valueFormat.format(sliderChoiceRange.correct)
        updateUnitLabel()
        setScrollingEnabled(false)
    }

    fun scrollToCorrectAnswer(onScrollFinished: () -> Unit, onCorrectAnswerShown: () -> Unit) {
        // Order: scroll to the correct mark, run onScrollFinished, then 500 ms later enable
        // scrolling and run the reveal.
        scrollToCorrectMark { runScrollFinished(onScrollFinished, onCorrectAnswerShown) }
    }

    private fun runScrollFinished(onScrollFinished: () -> Unit, onCorrectAnswerShown: () -> Unit) {
        onScrollFinished.invoke()
        binding.root.postDelayed({ onRevealFinished(onCorrectAnswerShown) }, 500)
    }

    private fun onRevealFinished(onCorrectAnswerShown: () -> Unit) {
        setScrollingEnabled(true)
        revealCorrectAnswer = true
        binding.ruler.setCorrectIndex(selectedMarkIndex)
        updateValueText()
        updateAnchorTint()
        // The footer indicator, left at the user's answer, is shown only when that answer was
        // wrong.
        if (selectedMarkIndex != binding.ruler.getCorrectMarkIndex()) {
            updateIndicator()
        }
        onCorrectAnswerShown.invoke()
    }

    private fun updateIndicator() {
        val indicator = binding.footer
        // A visible indicator is left alone, so repeated calls from updateForScroll do not fade it
        // in again.
        if (indicator.isVisible) return
        val lineX = indexToPixel(selectedMarkIndex)
        indicator.setBackgroundResource(getIndicatorResId())
        // Centres the indicator over the selected mark, using the indicator's layout width.
        indicator.translationX = (lineX + binding.ruler.paddingStart - indicator.layoutParams.width / 2).toFloat()
        indicator.fadeInAndRun()
    }

    /**
     * An exact hit takes precedence over a highlighted selection.
     */
    private fun getIndicatorResId(): Int = when {
        isSelectionAtCorrect() -> DrawableRes.CORRECT_INDICATOR
        isSelectionHighlighted() -> DrawableRes.HIGHLIGHTED_INDICATOR
        else -> DrawableRes.DEFAULT_INDICATOR
    }

    fun refreshIndicator() {
        updateIndicator()
    }

    /**
     * handleParentIntercept runs on every event before normal dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        handleParentIntercept(event)
        return super.dispatchTouchEvent(event)
    }

    private fun updateAnchorTint() {
        val value = currentValue

        // Precedence: the exact correct value first, then any mark the ruler reports as in range,
        // then the default colour.
        val targetColor = when {
            value == sliderChoiceRange.correct -> ColorResources.CORRECT_MARK
            isCurrentMarkActive() -> ColorResources.HIGHLIGHTED_MARK
            else -> ColorResources.DEFAULT_MARK
        }

        binding.activeRulerMark.setBackgroundTintRes(targetColor)
    }

    /**
     * The value text always updates; the colours change only after the reveal.
     */
    private fun updateValueText() {
        binding.slider.valueTextView.text = valueFormat.format(currentValue)

        if (revealCorrectAnswer) {
            when {
                currentValue == sliderChoiceRange.correct -> {
                    updateUnitStyle(
                        backgroundColorRes = ColorResources.CORRECT_MARK,
                        contentColorRes = ColorResources.CORRECT_TEXT
                    )
                }

                isCurrentMarkActive() -> {
                    updateUnitStyle(
                        backgroundColorRes = ColorResources.HIGHLIGHTED_MARK,
                        contentColorRes = ColorResources.HIGHLIGHTED_TEXT
                    )
                }

                else -> {
                    updateUnitStyle(
                        backgroundColorRes = ColorResources.DEFAULT_MARK,
                        contentColorRes = ColorResources.DEFAULT_TEXT
                    )
                }
            }
        }
    }

    private fun updateUnitStyle(@ColorRes backgroundColorRes: Int, @ColorRes contentColorRes: Int) {
        binding.slider.valueBackground.setColorResources(backgroundColorRes, contentColorRes)
        binding.slider.unitTextView.setBackgroundTintRes(contentColorRes)
    }

    private fun isCurrentMarkActive(): Boolean = binding.ruler.isValueInRange(currentMarkIndex)
    fun isSelectionHighlighted(): Boolean = binding.ruler.isValueInRange(selectedMarkIndex)
    fun isSelectionAtCorrect(): Boolean = selectedMarkIndex == binding.ruler.getCorrectMarkIndex()

    /**
     * tag marks that this method showed the pointer, so it hides only pointers it made visible
     * itself, and fades them out before making them invisible.
     */
    private fun View.setPointerVisible(visible: Boolean) {
        if (visible && !isVisible) {
            makeVisible().animate().alpha(1f)
            tag = true
        } else if (!visible && tag == true) {
            animate().alpha(0f).withEndAction { makeInvisible() }
            tag = false
        }
    }

    /**
     * onAnimationEnd also runs when the animator is cancelled, so the callback is still invoked in
     * that case.
     */
    private class ScrollEndListener(private val callback: () -> Unit) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = callback.invoke()
    }

    companion object {
        private const val VISIBILITY_GONE = 8
    }
}
