package no.ixbevan.renvoria.android.common

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.android.DimensionUtils
import app.android.hide
import app.android.makeVisible
import app.android.setShown
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView

/**
 * The weekly goal's round progress: an open arc (a track and the progress over it, in the progress
 * colours), the time left inside it and a text under it. In place of the time left it can show a
 * close or a question icon.
 *
 * The first commit names this class in the weekly goal sheets' layouts and bindings
 * (WeeklyGoalProgressSheetBinding, UncategorizedRenvoriaSheetBinding; WeeklyGoalBinding names it ArcProgress) but
 * holds no class under this name; it has the members those sheets call.
 */
class WeeklyGoalProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val arcBounds = RectF()

    private val timeLeft = RenvoriaTextView(context).apply {
        id = generateViewId()
        gravity = Gravity.CENTER
    }
    private val bottomText = RenvoriaTextView(context).apply {
        id = generateViewId()
        gravity = Gravity.CENTER
    }
    private val icon = ImageView(context).apply {
        id = generateViewId()
        visibility = GONE
    }

    private var progressColors: List<Int> = emptyList()
    /** The progress drawn, 0..100. */
    private var shownProgress = 0f
    private var animateProgress = false
    private var animator: ValueAnimator? = null

    init {
        setWillNotDraw(false)
        trackPaint.color = ContextCompat.getColor(context, R.color.colorBackground)
        setStrokeWidth(DimensionUtils.dpToPx(DEFAULT_STROKE_DP))
        addView(timeLeft, centered())
        addView(icon, centered())
        addView(bottomText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
    }

    private fun centered() = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
        startToStart = LayoutParams.PARENT_ID
        endToEnd = LayoutParams.PARENT_ID
        topToTop = LayoutParams.PARENT_ID
        bottomToBottom = LayoutParams.PARENT_ID
    }

    private fun setStrokeWidth(width: Float) {
        trackPaint.strokeWidth = width
        progressPaint.strokeWidth = width
    }

    /**
     * Sets the look of the arc: the track colour, whether later progress changes animate, the
     * stroke width and the size of the view, both in dp.
     */
    fun updateProgress(@ColorRes trackColor: Int, animate: Boolean, strokeWidthDp: Int, sizeDp: Int) {
        trackPaint.color = ContextCompat.getColor(context, trackColor)
        animateProgress = animate
        setStrokeWidth(DimensionUtils.dpToPx(strokeWidthDp))
        val size = DimensionUtils.dpToPxRounded(sizeDp)
        minWidth = size
        minHeight = size
        updateShader()
        requestLayout()
        invalidate()
    }

    /** Back to the progress (no icon) at 0, without animation. */
    fun resetToProgress() {
        animator?.cancel()
        animator = null
        shownProgress = 0f
        icon.hide()
        timeLeft.makeVisible()
        invalidate()
    }

    /** Colour ints, in arc order; one colour draws the arc plain. */
    fun setProgressColors(colors: List<Int>) {
        progressColors = colors
        updateShader()
        invalidate()
    }

    /** A percentage, 0..100. */
    fun setProgress(progress: Int) {
        val target = progress.coerceIn(0, 100).toFloat()
        animator?.cancel()
        if (!animateProgress) {
            shownProgress = target
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(shownProgress, target).apply {
            duration = ANIMATION_MS
            addUpdateListener {
                shownProgress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun setTimeLeftText(text: CharSequence) {
        timeLeft.text = text
    }

    fun setBottomTextVisible(visible: Boolean) {
        bottomText.setShown(visible)
    }

    /** The vertical bias of the time left inside the arc: 0 the top, 0.5 the centre. */
    fun setTimeLeftBias(bias: Float) {
        (timeLeft.layoutParams as LayoutParams).verticalBias = bias
        timeLeft.requestLayout()
    }

    fun showCloseIcon() {
        showIcon(R.drawable.ic_close)
    }

    fun showQuestionIcon() {
        showIcon(R.drawable.ic_question)
    }

    private fun showIcon(drawable: Int) {
        timeLeft.hide()
        icon.setImageResource(drawable)
        icon.makeVisible()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    private fun updateArcBounds() {
        val diameter = minOf(width, height).toFloat()
        val inset = trackPaint.strokeWidth / 2
        val left = (width - diameter) / 2
        val top = (height - diameter) / 2
        arcBounds.set(left + inset, top + inset, left + diameter - inset, top + diameter - inset)
    }

    private fun updateShader() {
        updateArcBounds()
        if (progressColors.size < 2) {
            progressPaint.shader = null
            progressPaint.color = progressColors.firstOrNull() ?: trackPaint.color
            return
        }
        // The colours run along the arc: the sweep starts at the arc's start angle and spreads
        // over its sweep.
        val positions = FloatArray(progressColors.size) { it * (SWEEP_ANGLE / 360f) / (progressColors.size - 1) }
        progressPaint.shader = SweepGradient(
            arcBounds.centerX(), arcBounds.centerY(), progressColors.toIntArray(), positions
        ).apply {
            setLocalMatrix(Matrix().apply { setRotate(START_ANGLE, arcBounds.centerX(), arcBounds.centerY()) })
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint)
        if (shownProgress > 0f) {
            canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * shownProgress / 100f, false, progressPaint)
        }
    }

    private companion object {
        /** The arc is open at the bottom, where the bottom text sits. */
        const val START_ANGLE = 135f
        const val SWEEP_ANGLE = 270f
        const val DEFAULT_STROKE_DP = 12
        const val ANIMATION_MS = 1000L
    }
}
