/*
 * Draws a custom filled shape behind its children. dispatchDraw fills a four-sided shape with a
 * slanted top and right edge in the background colour. It then fills a strip over the bottom
 * quarter in gray1 when shaded, or in the background colour otherwise, and only then draws the
 * children. For w=200, h=80 and density 2, r=8: the main shape runs (0,8), (200,0), (192,80),
 * (0,80), and the strip runs (0,60), (194,60), (192,80), (0,80).
 */
package no.ixbevan.renvoria.android.game

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat.getColor
import app.navigation.StyleableIds
import com.renvoria.kids.R

class JoinGameShapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Paint and path are reused on every draw; the path is reset before each shape.
     */
    internal val paint = Paint()
    internal var path = Path()
    private var shaded = true

    init {
        initPaint()

        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.JoinGameShapeView, defStyleAttr, 0)
        // The first styleable attribute sets the shading, defaulting to true when absent.
        shaded = typedArray.getBoolean(0, true)
        typedArray.recycle()
    }

    private fun initPaint() {
        paint.apply {
            isDither = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            color = getColor(context, R.color.colorBackground)
            style = Paint.Style.FILL

            val radius = 4 * resources.displayMetrics.density
            // CornerPathEffect rounds every corner of both filled paths by 4 dp.
            pathEffect = CornerPathEffect(radius)
        }

        path = Path()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val w = width
        val h = height
        val r = resources.displayMetrics.density * 4f // rounded corner, 4dp in pixels

        // Integer division, so heights not divisible by 4 round the strip down.
        val shadowHeight = h / 4

        val dr = w - r
        val dr2 = h - shadowHeight

        path.apply {
            reset()
            moveTo(0f, r)
            lineTo(w.toFloat(), 0f)
            lineTo(dr, h.toFloat())
            lineTo(0f, h.toFloat())
            close()
        }

        paint.color = getColor(context, R.color.colorBackground)
        canvas.drawPath(path, paint)

        path.apply {
            reset()
            moveTo(0f, dr2.toFloat())
            lineTo(dr + r / 4, dr2.toFloat())
            lineTo(dr, h.toFloat())
            lineTo(0f, h.toFloat())
            close()
        }

        paint.color = getColor(context, if (shaded) R.color.gray1 else R.color.colorBackground)
        canvas.drawPath(path, paint)

        // Called last so the children draw over both filled shapes.
        super.dispatchDraw(canvas)
    }
}
