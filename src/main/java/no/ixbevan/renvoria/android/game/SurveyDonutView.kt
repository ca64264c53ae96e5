/*
 * Draws a donut chart of survey answer shares. setStats stores the list, drops cached paints when
 * the theme changes, and computes a scale so the percents fill the full circle. onDraw walks the
 * stats in order and draws each non-zero share as a ring slice, starting where the previous one
 * ended. The first drawn slice is pushed outward, drawn larger and given a darker inner band; the
 * other slices shift the opposite way. Paints are cached per colour index and shade.
 */
package no.ixbevan.renvoria.android.game

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.ui.darkenColor
import app.theme.RenvoriaTheme
import no.ixbevan.renvoria.android.common.AnswerButtonColors
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class SurveyDonutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Keyed by colour index, plus 100 for the darker shade.
     */
    private val paintCache = mutableMapOf<Int, Paint>()
    private val arcPath = Path()

    private var stats: List<AnswerStats>? = null
    private var scale: Float = 1f
    private var theme: RenvoriaTheme? = null

    private fun createPaint(colorIndex: Int, darker: Boolean): Paint {
        val paint = Paint()
        paint.isDither = true
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        val color: Int = AnswerButtonColors.resolveColor(context, colorIndex, theme)
        paint.color = if (darker) darkenColor(color) else color
        return paint
    }

    /**
     * Outlines a ring segment by tracing the outer arc forward and the inner arc backward, then
     * closing the path.
     */
    private fun drawSlice(
        canvas: Canvas,
        colorIndex: Int,
        darker: Boolean,
        centerX: Float,
        centerY: Float,
        rectF: RectF,
        rectFInner: RectF,
        startDegree: Float,
        degrees: Float
    ) {
        val endDegree = startDegree + degrees
        arcPath.reset()
        arcPath.moveTo(centerX, centerY)
        // A sweep of 360 or more is drawn as two half-sweeps on each ring, so no single arcTo
        // covers a full turn.
        if (degrees >= 360) {
            arcPath.arcTo(rectF, startDegree, degrees / 2)
            arcPath.arcTo(rectF, startDegree + degrees / 2, degrees / 2)
            arcPath.arcTo(rectFInner, endDegree, -degrees / 2)
            arcPath.arcTo(rectFInner, endDegree - degrees / 2, -degrees / 2)
        } else {
            arcPath.arcTo(rectF, startDegree, degrees)
            arcPath.arcTo(rectFInner, endDegree, -degrees)
        }
        arcPath.close()
        canvas.drawPath(arcPath, getPaint(colorIndex, darker))
    }

    /**
     * Only the slice starting at 0 is treated as the largest. If the first stat has zero percent,
     * the next stat's slice gets that treatment, while animatedDegree still uses the first stat's
     * percent.
     */
    private fun drawStatSlice(canvas: Canvas, stat: AnswerStats, startFraction: Int, largestSliceFraction: Int) {
        val isLargestSlice = startFraction == 0
        val startDegree = DEGS_PER_FRACTION * startFraction * scale
        val sizeInDegrees = DEGS_PER_FRACTION * stat.percent * scale
        val animatedDegree = largestSliceFraction * scale
        val size = min(width, height)
        var offsetX = width / 2f
        var offsetY = height / 2f
        val magnitudeSelected = 0.05f
        val magnitudeOthers = -0.05f
        // Example: size 400 and first stat at 50 percent of the total. The first slice moves out
        // by 400·0.05·0.5 = 10 px, and the others move 10 px the opposite way.
        val magnitude =
            if (isLargestSlice) size * magnitudeSelected * ((100 - animatedDegree) / 100) else size * magnitudeOthers * (animatedDegree / 100)
        val offsetDegree: Double
        // 0.0314159 radians per percent is 1.8° per percent, half of the first slice's 3.6° per
        // percent. The shift therefore points at the middle of the first slice: for 50 percent
        // that is 90°, straight down.
        offsetDegree = OFFSET_RADIANS_PER_PERCENT * animatedDegree
        offsetX += magnitude * cos(offsetDegree).toFloat()
        offsetY += magnitude * sin(offsetDegree).toFloat()
        val denominator = if (isLargestSlice) 2F else 2.2F
        // With size 400, the first slice has an outer radius of 190 and an inner radius of 110.
        // The others get about 172.7 and 92.7.
        val radiusOuter = size / denominator * 0.95f
        val radiusInner = radiusOuter - size / 5f
        val rectF = RectF(
            offsetX - radiusOuter,
            offsetY - radiusOuter,
            offsetX + radiusOuter,
            offsetY + radiusOuter
        )
        val rectFInner = RectF(
            offsetX - radiusInner,
            offsetY - radiusInner,
            offsetX + radiusInner,
            offsetY + radiusInner
        )
        drawSlice(
            canvas,
            stat.answerOption.index,
            false,
            offsetX,
            offsetY,
            rectF,
            rectFInner,
            startDegree,
            sizeInDegrees
        )
        if (isLargestSlice) {
            // The darker band spans from 0.03·size inside the inner edge to 0.005·size beyond it,
            // for example 98 to 112 at size 400.
            val radiusOuterDarker = radiusInner + size * 0.005f
            val radiusInnerDarker = radiusInner - size * 0.03f
            val rectFDarker = RectF(
                offsetX - radiusOuterDarker,
                offsetY - radiusOuterDarker,
                offsetX + radiusOuterDarker,
                offsetY + radiusOuterDarker
            )
            val rectFInnerDarker = RectF(
                offsetX - radiusInnerDarker,
                offsetY - radiusInnerDarker,
                offsetX + radiusInnerDarker,
                offsetY + radiusInnerDarker
            )
            drawSlice(
                canvas,
                stat.answerOption.index,
                true,
                offsetX,
                offsetY,
                rectFDarker,
                rectFInnerDarker,
                startDegree,
                sizeInDegrees
            )
        }
    }

    private fun getPaint(colorIndex: Int, darker: Boolean): Paint {
        // For colour indices below 100, the normal and darker keys never collide.
        val key = if (darker) colorIndex + 100 else colorIndex
        return paintCache[key] ?: run {
            val newPaint = createPaint(colorIndex, darker)
            paintCache[key] = newPaint
            newPaint
        }
    }

    /**
     * Example: percents 30 and 20 sum to 50, giving scale 2, so the slices span 216° and 144°. A
     * sum of zero or less keeps the previous scale.
     */
    private fun updateScale() {
        var sum = 0
        stats?.forEach {
            sum += it.percent
        }
        if (sum <= 0) {
            return
        }
        scale = 100f / sum
    }

    fun setStats(stats: List<AnswerStats>, theme: RenvoriaTheme?) {
        this.stats = stats
        // Colours are resolved from the theme, so cached paints become stale only when the theme
        // changes.
        if (this.theme != theme) {
            paintCache.clear()
        }
        this.theme = theme
        updateScale()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val statsList = stats
        // A null or empty list draws nothing.
        if (statsList.isNullOrEmpty()) {
            return
        }
        var fraction = 0

        val highestStat = statsList[0]

        statsList.forEach {
            if (it.percent > 0) {
                drawStatSlice(canvas, it, fraction, highestStat.percent)
                fraction += it.percent
            }
        }
    }

    companion object {
        private const val DEGS_PER_FRACTION = 3.6f
        private const val OFFSET_RADIANS_PER_PERCENT = 0.0314159
    }
}
