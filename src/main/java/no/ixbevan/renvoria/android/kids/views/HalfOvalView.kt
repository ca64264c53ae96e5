package no.ixbevan.renvoria.android.kids.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The launch pad's water background: a plain fill of one colour, or, when clipped to a half oval,
 * the upper half of an oval twice the view's height (a dome whose curved edge is the horizon).
 */
class HalfOvalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val oval = RectF()
    private var clipToHalfOval = false

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setClipToHalfOval(clip: Boolean) {
        clipToHalfOval = clip
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (clipToHalfOval) {
            oval.set(0f, 0f, width.toFloat(), height * 2f)
            canvas.drawOval(oval, paint)
        } else {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }
    }
}
