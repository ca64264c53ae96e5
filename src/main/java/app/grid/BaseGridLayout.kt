package app.grid

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.GridLayout
import androidx.core.content.ContextCompat
import com.renvoria.kids.R

/**
 * Base grid that draws white dividing lines between its cells.
 * Subclasses only need to supply children; the lines are drawn automatically.
 */
abstract class BaseGridLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    private var linePaint: Paint? = null
    private var rowLinePaint: Paint? = null

    init {
        initPaints()
    }

    private fun initPaints() {
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.white)
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
        rowLinePaint = Paint(linePaint).apply { strokeWidth = 2f }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (linePaint == null) initPaints()

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val l = child.left; val t = child.top
            val b = child.bottom; val r = child.right

            // vertical right edge of every cell
            canvas.drawLine(
                (r - 1).toFloat(), t.toFloat(),
                (r - 1).toFloat(), b.toFloat(),
                linePaint!!
            )
            // horizontal top edge of cells below the first row
            if (i >= columnCount) {
                canvas.drawLine(l.toFloat(), t.toFloat(), r.toFloat(), t.toFloat(), rowLinePaint!!)
            }
        }
        super.dispatchDraw(canvas)
    }
}
