/*
 * A layout that draws a pill shape behind its children: a rounded fill with a corner radius of
 * half the height, with an optional outline drawn over it.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.renvoria.kids.R
import app.android.DimensionUtils

class GameProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val bounds = RectF()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.game_progress_background)
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Color 0 is fully transparent, so only the fill shows until setColors supplies a stroke
        // color.
        this.style = Paint.Style.STROKE
        this.strokeWidth = DimensionUtils.dpToPx(2).toFloat()
        this.color = 0
    }

    init {
        // Layouts skip onDraw by default, and without this call the pill would not be painted.
        setWillNotDraw(false)
    }

    fun setColors(
        fill: Int,
        stroke: Int = 0
    ) {
        fillPaint.color = fill
        strokePaint.color = stroke
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val radius = height / 2f

        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(bounds, radius, radius, fillPaint)

        // Insetting by half the stroke width keeps the outline inside the view: a 4 px stroke on a
        // 200 × 40 view is drawn on 2..198 × 2..38.
        bounds.inset(strokePaint.strokeWidth / 2f, strokePaint.strokeWidth / 2f)
        canvas.drawRoundRect(bounds, radius, radius, strokePaint)
    }
}
