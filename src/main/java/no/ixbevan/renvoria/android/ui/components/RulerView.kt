/*
 * Draws a horizontal ruler of stepCount rounded marks for a SliderChoiceRange and labels the first
 * and last marks with the formatted start and end values. setup must run before the view is
 * measured or drawn, because the lateinit range and formatter are read there. Mark width and
 * padding come from one set of helpers shared by onDraw, onMeasure and the public position and
 * hit-test methods, so x positions and indexes use the same geometry. A centered ruler shrinks its
 * marks to fit the view width and is shifted to the middle, while a non-centered one measures
 * itself to its natural content width. After setCorrectIndex, marks are coloured by correct value,
 * tolerance and selection, and a tinted tolerance track is drawn behind them.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import fonts.FontUtils
import app.device.NumberFormatter
import app.choice.SliderChoiceRange
import java.text.NumberFormat
import app.ui.widgets.GradientFactory
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import res.ColorResources
import res.DimenResources
import res.DrawableRes
import fonts.FontResources
import res.Styleable
import app.android.DimensionUtils
import app.android.getStyledAttributes

class RulerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    companion object

    /**
     * These lazy sizes read compact only on first access, so a later setup call cannot switch them
     * between the normal and compact dimensions.
     */
    private val markWidth: Float by lazy { context.resources.getDimensionPixelSize(if (compact) DimenResources.rulerMarkWidthCompact else DimenResources.rulerMarkWidth).toFloat() }
    private val markPadding: Float by lazy { context.resources.getDimensionPixelSize(if (compact) DimenResources.rulerMarkPaddingCompact else DimenResources.rulerMarkPadding).toFloat() }
    private val markMarginTop: Float by lazy { context.resources.getDimensionPixelSize(if (compact) DimenResources.rulerMarkMarginTopCompact else DimenResources.rulerMarkMarginTop).toFloat() }
    private val markMarginBottom: Float by lazy { context.resources.getDimensionPixelSize(if (compact) DimenResources.rulerMarkMarginBottomCompact else DimenResources.rulerMarkMarginBottom).toFloat() }

    /**
     * The correctColor XML attribute can replace this default in init.
     */
    private var correctColorRes = ColorResources.rulerCorrect

    private val textPaint = Paint().apply {
        color = ContextCompat.getColor(context, ColorResources.rulerMark)
        textSize = DimensionUtils.dpToPx(16)
        typeface = FontUtils.getTypeface(getContext(), FontResources.rulerFont)
        isAntiAlias = true
    }

    private val trackPaint = Paint().apply {
        color = GradientFactory.withAlpha(ContextCompat.getColor(context, ColorResources.rulerTolerance), 10)
    }

    private lateinit var sliderChoiceRange: SliderChoiceRange
    private lateinit var valueFormatter: NumberFormat
    private var compact = false
    private var centered = false
    private var enabled = true

    /**
     * hasCorrectMark stays false until setCorrectIndex, so tolerance and correct colours are off
     * until then. correctIndex is compared with each mark index to pick the selected colours,
     * while the correct mark itself is found by value in isCorrectIndex.
     */
    private var hasCorrectMark = false
    private var correctIndex = -1

    private val stepCount get() = sliderChoiceRange.stepCount

    init {
        context.getStyledAttributes(attrs, Styleable.RulerView) {
            correctColorRes = getResourceId(Styleable.RulerView_correctColor, correctColorRes)
        }
    }

    /**
     * Endpoints exist only when enabled, so a disabled ruler gets neither the endpoint colour nor
     * the start and end labels.
     */
    private fun isEndpointIndex(index: Int): Boolean {
        // onDraw's loop ends at stepCount - 1, so that index gets the end label.
        return enabled && (index == 0 || index == stepCount - 1)
    }

    /**
     * Branch order sets priority: a mark whose value equals the correct value wins over tolerance,
     * tolerance wins over plain selection, and selection wins over endpoint. For example, the
     * selected mark gets rulerToleranceSelected inside the tolerance range and rulerSelected
     * outside it.
     */
    private fun getMarkColorRes(index: Int): Int {
        return when {
            hasCorrectMark && isCorrectIndex(index) -> correctColorRes
            hasCorrectMark && isValueInRange(index) -> if (correctIndex == index) ColorResources.rulerToleranceSelected else ColorResources.rulerTolerance
            hasCorrectMark && correctIndex == index -> ColorResources.rulerSelected
            isEndpointIndex(index) -> ColorResources.rulerEndpoint
            else -> ColorResources.rulerMark
        }
    }

    /**
     * With a width, each step gets a slot of viewWidth / stepCount, split between padding and mark
     * in the ratio of their natural sizes and capped at the natural size. Example: mark 6, padding
     * 10, width 160, 20 steps gives a slot of 8, padding 5 and mark 3.
     */
    private fun getMarkPaddingAt(viewWidth: Int?) =
        viewWidth?.let { min(markPadding, (viewWidth / stepCount.toFloat()) * (markPadding / (markWidth + markPadding))) } ?: markPadding

    private fun getMarkWidthAt(viewWidth: Int?) =
        viewWidth?.let { min(markWidth, (viewWidth / stepCount.toFloat()) * (markWidth / (markWidth + markPadding))) } ?: markWidth

    /**
     * Passing null gives the natural spacing, which onMeasure, getIndexAtX and getContentWidth
     * use. onDraw passes a width only when centered.
     */
    fun getMarkSpacingAt(viewWidth: Int? = null) = getMarkWidthAt(viewWidth) + getMarkPaddingAt(viewWidth)

    fun getMarkHalfWidthAt(viewWidth: Int? = null) = getMarkWidthAt(viewWidth) / 2

    fun setCorrectIndex(index: Int) {
        hasCorrectMark = true
        correctIndex = index
        invalidate()
    }

    fun isCorrectIndex(index: Int): Boolean {
        return getMarkValue(index) == sliderChoiceRange.correct
    }

    fun getCorrectMarkIndex(): Int {
        // Truncates toward zero, then clamps into the mark range. Example: start 0, step 0.5,
        // correct 2.3 gives 4.6, which becomes index 4.
        val correctValueIndex = ((sliderChoiceRange.correct - sliderChoiceRange.start) / sliderChoiceRange.step).toInt()
        return correctValueIndex.coerceIn(0 until stepCount)
    }

    fun getMarkPositionForCorrectIndex(): Float {
        // Uses the spacing fitted to the current width and adds half a segment, so the result is
        // the middle of the correct mark's slot.
        val segmentWidth = getMarkSpacingAt(width)
        return getCenteringOffset() + (getCorrectMarkIndex() * segmentWidth) + segmentWidth / 2f
    }

    fun getIndexAtX(x: Int): Int {
        // Removes half a spacing before rounding and measures from the view's left edge with
        // natural spacing. Example: spacing 16, x 40 gives (40 - 8) / 16 = 2.
        val computedIndex = (((x - getMarkSpacingAt() / 2)) / getMarkSpacingAt()).roundToInt()
        return computedIndex.coerceIn(0 until stepCount)
    }

    fun getMarkValue(index: Int): Float {
        return sliderChoiceRange.start + (sliderChoiceRange.step * index)
    }

    /**
     * The tolerance half-width is a fraction of the whole range, clamped to the range start, and
     * ceil picks the first mark at or after it. Example: range 0 to 100, tolerance 0.1, correct
     * 50, step 5 gives 40, which is index 8.
     */
    private fun getLeftPaddingSteps(): Int {
        val tolDelta = (sliderChoiceRange.end - sliderChoiceRange.start) * sliderChoiceRange.tolerance
        val toleranceStart = max(sliderChoiceRange.start, sliderChoiceRange.correct - tolDelta)
        val toleranceStartIndex = (toleranceStart - sliderChoiceRange.start)

        return ceil(toleranceStartIndex / sliderChoiceRange.step).toInt()
    }

    private fun getRightPaddingSteps(): Int {
        val tolDelta = (sliderChoiceRange.end - sliderChoiceRange.start) * sliderChoiceRange.tolerance
        val toleranceEnd = min(sliderChoiceRange.end, sliderChoiceRange.correct + tolDelta)
        val toleranceEndIndex = (toleranceEnd - sliderChoiceRange.start)

        // Truncation picks the last mark at or before the tolerance end. With the same example
        // this gives 60, which is index 12.
        return (toleranceEndIndex / sliderChoiceRange.step).toInt()
    }

    private fun getCenteringOffset(): Float {
        // Half of any spare width, never negative when the content is wider than the view.
        return if (centered) max(0f, (width - getContentWidth()) / 2) else 0f
    }

    private fun getContentWidth(): Float {
        return stepCount * getMarkSpacingAt() + paddingStart + paddingEnd
    }

    fun setup(
        sliderChoiceRange: SliderChoiceRange,
        valueFormatter: NumberFormat,
        centered: Boolean = false,
        enabled: Boolean = true,
        compact: Boolean = false
    ) {
        this.sliderChoiceRange = sliderChoiceRange
        this.valueFormatter = valueFormatter
        this.centered = centered
        this.enabled = enabled
        this.compact = compact
        // Only the compact case sets a background. A non-compact call leaves whatever background
        // is already there.
        if (compact) {
            background = ResourcesCompat.getDrawable(resources, DrawableRes.rulerCompactBackground, null)
        }
    }

    fun isValueInRange(index: Int): Boolean {
        return NumberFormatter.isValueInRange(sliderChoiceRange, getMarkValue(index))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A non-null width makes every helper below fit the marks into the view. Null keeps the
        // natural sizes.
        val availableWidth = if (centered) width else null
        val centeringOffset = getCenteringOffset()
        val textPaddingTop = if (centered) DimensionUtils.dpToPx(4) else markMarginTop
        val textPaddingBottom = if (centered) DimensionUtils.dpToPx(4) else markMarginBottom
        val markCornerRadius = getMarkHalfWidthAt(availableWidth)
        val textViewTop = textPaddingTop
        val textViewBottom = height - textPaddingBottom

        // The track is drawn first so the marks paint over it. Its left edge is the start of the
        // first tolerance mark's slot, since the two half paddings cancel. Its right edge is the
        // end of the last tolerance mark's slot. Vertically it reaches past the marks by 4dp, or
        // by half the top margin when not centered.
        if (hasCorrectMark && sliderChoiceRange.tolerance > 0) {
            val rectLeft = paddingStart + centeringOffset + getMarkPaddingAt(availableWidth) / 2 + (getLeftPaddingSteps() * getMarkSpacingAt(availableWidth)) - getMarkPaddingAt(availableWidth) / 2
            val rectRight = paddingStart + centeringOffset + getMarkPaddingAt(availableWidth) / 2 + (getRightPaddingSteps() * getMarkSpacingAt(availableWidth)) + getMarkWidthAt(availableWidth) + getMarkPaddingAt(availableWidth) / 2
            canvas.drawRoundRect(
                rectLeft,
                textViewTop - (if (centered) DimensionUtils.dpToPx(4) else markMarginTop / 2),
                rectRight,
                textViewBottom + (if (centered) DimensionUtils.dpToPx(4) else markMarginTop / 2),
                markCornerRadius,
                markCornerRadius,
                trackPaint
            )
        }

        for (i in 0 until stepCount) {
            // Each mark starts half a padding into its slot, so neighbouring marks are one full
            // padding apart.
            val xPos = paddingStart + centeringOffset + getMarkPaddingAt(availableWidth) / 2 + (i * getMarkSpacingAt(availableWidth))
            val rectRight = xPos + getMarkWidthAt(availableWidth)

            // textPaint draws both marks and labels, so its colour is set again for every mark.
            textPaint.color = ContextCompat.getColor(context, getMarkColorRes(i))
            canvas.drawRoundRect(xPos, textViewTop, rectRight, textViewBottom, markCornerRadius, markCornerRadius, textPaint)

            if (isEndpointIndex(i)) {
                val valueText = "" + valueFormatter.format(if (i == 0) sliderChoiceRange.start else sliderChoiceRange.end)
                val bounds = Rect()

                textPaint.getTextBounds(valueText, 0, valueText.length, bounds)
                textPaint.color = ContextCompat.getColor(context, ColorResources.rulerEndpoint)

                // Centers the label under its mark. If it would start less than 4dp from the left
                // edge it is pinned at 4dp, and if it would run past the right edge it is
                // right-aligned 4dp inside.
                val textXPos = when {
                    xPos + getMarkHalfWidthAt(availableWidth) - bounds.width() / 2f < DimensionUtils.dpToPx(4) ->
                        DimensionUtils.dpToPx(4)

                    xPos + getMarkHalfWidthAt(availableWidth) - bounds.width() / 2f + bounds.width() + DimensionUtils.dpToPx(4) > width -> {
                        val offset = bounds.width() + DimensionUtils.dpToPx(4)
                        width - offset
                    }

                    else -> {
                        xPos + getMarkHalfWidthAt(availableWidth) - bounds.width() / 2f
                    }
                }
                // The baseline sits below the mark bottom by the text height plus 10dp, inside the
                // bottom margin.
                val textYPos = (textViewBottom + bounds.height() + DimensionUtils.dpToPxRounded(10)).toFloat()

                canvas.drawText(valueText, textXPos.toFloat(), textYPos, textPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Non-centered rulers ask for exactly their content width, keeping the parent's mode
        // unless it is unspecified, so they can scroll; centered ones take the given width.
        if (!centered) {
            val wMode = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) MeasureSpec.EXACTLY else MeasureSpec.getMode(widthMeasureSpec)
            val totalWidth = ((stepCount * getMarkSpacingAt()) + paddingStart + paddingEnd)
            super.onMeasure(MeasureSpec.makeMeasureSpec(totalWidth.toInt(), wMode), heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
