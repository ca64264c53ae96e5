/*
 * Draws a purple backdrop: a rectangle whose top edge sits 22 dp down, with a half-circle bump
 * centred on that edge. onDraw paints this shape before the view's own content. The first pass
 * covers the full bounds and uses fillPaint. A second pass, inset by 2 dp and using outlinePaint,
 * is drawn only while drawInnerBackground is true. Both passes reuse one Path, which is reset
 * before each pass.
 */
package no.ixbevan.renvoria.android.kids.feature.dailymissions.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.android.dpFloat
import com.renvoria.kids.R

class DailyMissionsProgressBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Redraws only when the value actually changes, so setting the same value repeatedly costs
     * nothing.
     */
    var drawInnerBackground: Boolean = true
        set(value) {
            if (field != value) invalidate()
            field = value
        }

    private fun createPaint(colorRes: Int, radius: Float) = Paint().apply {
        isDither = true
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, colorRes)
        // CornerPathEffect rounds every corner of the path with this radius, softening the
        // rectangle and the joins to the bump.
        pathEffect = CornerPathEffect(radius)
    }

    private val outlinePaint = createPaint(R.color.kids_purple2, 4.dpFloat)
    private val fillPaint = createPaint(R.color.colorBrandPurple2, 6.dpFloat)
    private val path = Path()

    private fun drawBackground(canvas: Canvas) {
        drawBackgroundPath(canvas, true)
        if (drawInnerBackground) {
            drawBackgroundPath(canvas, false)
        }
    }

    // Builds a rectangle with a half-circle bump centred on its top edge; the inner pass is inset by safeOffset.
    private fun drawBackgroundPath(canvas: Canvas, isOutline: Boolean) {
        val width = width
        val height = height
        val yOffset = 22.dpFloat
        // For the inner pass, safeOffset is 2 dp, so circleRadius is 22 dp. The circle box then
        // spans width/2 ± 22 dp, from y 2 dp to 46 dp, and the straight top edge sits at 24 dp.
        val safeOffset = if (isOutline) 0f else 2.dpFloat
        val circleRadius = 24.dpFloat - safeOffset
        val leftX = width / 2f - circleRadius
        val rightX = width / 2f + circleRadius
        val circleRect = RectF(leftX, safeOffset, rightX, circleRadius * 2f + safeOffset)

        path.reset()
        path.moveTo(leftX, safeOffset + yOffset)
        // arcTo joins the current point to the arc start with a line. The outer pass sweeps 185°
        // to 355°, stopping 5° short of each side. The inner pass sweeps the full 180° to 360°
        // over the top.
        if (isOutline) path.arcTo(circleRect, 185f, 170f)
        else path.arcTo(circleRect, 180f, 180f)
        path.lineTo(rightX, safeOffset + yOffset)

        path.lineTo(width - safeOffset, safeOffset + yOffset)
        path.lineTo(width - safeOffset, height - safeOffset)
        path.lineTo(safeOffset, height - safeOffset)
        path.lineTo(safeOffset, safeOffset + yOffset)

        path.close()
        canvas.drawPath(path, if (isOutline) fillPaint else outlinePaint)
    }

    /**
     * The background is drawn before super.onDraw, so anything the view draws itself lands on top
     * of it.
     */
    override fun onDraw(canvas: Canvas) {
        drawBackground(canvas)
        super.onDraw(canvas)
    }
}
