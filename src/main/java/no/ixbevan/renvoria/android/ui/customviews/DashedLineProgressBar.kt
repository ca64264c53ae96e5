/*
 * Draws a horizontal progress line over a track line and a thicker dashed line, all along the
 * vertical centre of the view. Nothing is drawn until setDashCount has created the three paints
 * and progress is above zero. Each paint gets a dash pattern sized so that dashCount dashes and
 * their gaps fill the width. If the view is not yet laid out, that pattern is applied later from a
 * one-shot layout listener. Configuration changes recompute the available width from the screen
 * width and margins, then rebuild the paints.
 */
package no.ixbevan.renvoria.android.ui.customviews

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import app.device.ScreenUtils
import com.renvoria.kids.R
import timber.log.Timber
import app.android.dpToPx
import app.android.isLayoutRtl
import app.android.DimensionUtils.dpToPx

class DashedLineProgressBar @JvmOverloads constructor(
    context: Context,
    private val attributes: AttributeSet?,
    private val defStyleAttr: Int = 0
) : View(context, attributes, defStyleAttr) {

    /**
     * These stay null until createPaints runs from setDashCount, and drawLines skips any paint
     * that is still null.
     */
    private var progressPaint: Paint? = null
    private var trackPaint: Paint? = null
    private var dashPaint: Paint? = null

    private var strokeWidth: Float = 0f
    private var dashStrokeWidth: Float = 0f
    private var dashGap: Float = 0f
    private var progress: Float = 0f

    private var progressColor: Int = 0
    private var trackColor: Int = 0
    private var dashColor: Int = 0
    private var defaultColor: Int = 0

    private var dashCount: Int = 0
    private var dashesFit: Boolean = false

    /**
     * Screen width minus the start and end margins. It is set only in onConfigurationChanged, so
     * it stays zero until the first configuration change.
     */
    private var availableWidth = 0
    private var screenWidth = 0

    init {
        // These are converted to pixels once: a 2dp line stroke, a 3dp dash stroke and a 4dp gap
        // between dashes.
        strokeWidth = dpToPx(2)
        dashStrokeWidth = dpToPx(3)
        dashGap = dpToPx(4)

        progressColor = Color.WHITE
        trackColor = ContextCompat.getColor(context, R.color.track_dash)
        dashColor = ContextCompat.getColor(context, R.color.dash)
        defaultColor = Color.BLACK

        screenWidth = ScreenUtils.getScreenWidthPx(context.resources)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress <= 0) return
        drawLines(canvas)
    }

    private fun drawLines(canvas: Canvas) {
        // The lines are drawn as dashes, then track, then progress, so each later line paints over
        // the earlier ones.
        dashPaint?.let {
            val dashPath = Path()
            dashPath.moveTo(getStartPoint(), (height / 2.0).toFloat())
            dashPath.lineTo(getEndPoint(), (height / 2.0).toFloat())
            canvas.drawPath(dashPath, it)
        }
        trackPaint?.let {
            val trackPath = Path()
            trackPath.moveTo(getStartPoint(), (height / 2.0).toFloat())
            trackPath.lineTo(getEndPoint(), (height / 2.0).toFloat())
            canvas.drawPath(trackPath, it)
        }
        progressPaint?.let {
            val progressPath = Path()
            // Progress is a fraction of the width less half the stroke. For example, progress 0.5
            // on a 400px view with a 4px stroke ends at 0.5 × 398 = 199.
            var targetPoint = progress * (width - (strokeWidth / 2.0).toFloat())

            if (isLayoutRtl) {
                targetPoint = getStartPoint() - targetPoint
            }

            progressPath.moveTo(getStartPoint(), (height / 2.0).toFloat())
            progressPath.lineTo(targetPoint, (height / 2.0).toFloat())
            canvas.drawPath(progressPath, it)
        }
    }

    /**
     * Rebuilds all three paints with stroke style and round caps. Each call to
     * setDashPathEffectIfAllow may register its own layout listener, so up to three listeners can
     * be waiting at once.
     */
    private fun createPaints() {
        progressPaint = Paint().apply {
            color = progressColor
            setDashPathEffectIfAllow(this)
            strokeWidth = this@DashedLineProgressBar.strokeWidth
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        trackPaint = Paint().apply {
            color = trackColor
            setDashPathEffectIfAllow(this)
            strokeWidth = this@DashedLineProgressBar.strokeWidth
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        dashPaint = Paint().apply {
            color = dashColor
            setDashPathEffectIfAllow(this)
            strokeWidth = dashStrokeWidth
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        invalidate()
    }

    private fun getEndPoint(): Float = if (isLayoutRtl) {
        0f
    } else {
        width.toFloat()
    }

    /**
     * Starting half a stroke in keeps the round cap, which reaches half the stroke width past the
     * end point, inside the view.
     */
    private fun getStartPoint() = if (isLayoutRtl) {
        width - (strokeWidth / 2.0).toFloat()
    } else {
        strokeWidth / 2.0.toFloat()
    }

    private fun setDashPathEffectIfAllow(paint: Paint) {
        // With a dash count of zero or less, the paint keeps a solid stroke.
        if (dashCount <= 0) {
            return
        }

        val dashes = floatArrayOf(3.0f, 18.0f) // Initialize dashes with default values
        val totalSpace = dashCount * dashGap

        // A view that is laid out with no pending layout request has its final width, so the
        // pattern is computed now; otherwise it waits for the next layout pass.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            // Calculate and update the gap and dash width
            dashes[0] = (width - totalSpace) / dashCount
            dashes[1] = dashGap
            dashesFit = dashes[0] > dashGap
            if (dashesFit) {
                paint.pathEffect = DashPathEffect(dashes, 0f)
            }
        } else {
            // Add a layout change listener to update the dash path effect when layout is done
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    // The listener removes itself first, so each registration runs only once.
                    v.removeOnLayoutChangeListener(this)
                    val totalWidth = width - totalSpace
                    dashes[0] = (totalWidth / dashCount)
                    dashes[1] = dashGap
                    dashesFit = dashes[0] > dashGap
                    if (dashesFit) {
                        paint.pathEffect = DashPathEffect(dashes, 0f)
                    }
                }
            })
        }
    }

    // Progress is a fraction of the width, from 0 to 1.
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    fun setDashCount(dashCount: Int) {
        this.dashCount = dashCount
        try {
            // A dashCount of 0 makes this integer division throw. The exception is caught and
            // logged, so createPaints still runs and the paints keep solid strokes.
            dashesFit = (availableWidth / this.dashCount) > dashGap
        } catch (e: Exception) {
            Timber.e("Error occurred when calculating the dash gap, exception: $e")
        }
        createPaints()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        screenWidth = ScreenUtils.getScreenWidthPx(context.resources)

        val leftMargin = if (layoutParams is ViewGroup.MarginLayoutParams) {
            MarginLayoutParamsCompat.getMarginStart(layoutParams as ViewGroup.MarginLayoutParams)
        } else {
            0
        }
        val rightMargin = if (layoutParams is ViewGroup.MarginLayoutParams) {
            MarginLayoutParamsCompat.getMarginEnd(layoutParams as ViewGroup.MarginLayoutParams)
        } else {
            0
        }
        // For example, a screen 1080px wide with 24px start and end margins gives 1032.
        availableWidth = screenWidth - (leftMargin + rightMargin)
        // Calling setDashCount again with the same count recomputes dashesFit and rebuilds the
        // paints for the new width.
        setDashCount(dashCount)
    }
}
