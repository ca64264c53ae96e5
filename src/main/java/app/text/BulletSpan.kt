package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * Span that imposes a small, fixed-position circle following a leading margin
 * of a spanned area.
 */
class BulletSpan internal constructor(
    private val gapWidth: Int = 2,
    /** The radius of the bullet.  */
    private val radius: Int = 4,
    /** Stored but not used when drawing. */
    private val color: Int = 0
) : LeadingMarginSpan {
    private var circlePath: Path? = null
    override fun getLeadingMargin(first: Boolean): Int {
        // The margin is the bullet diameter plus the gap, e.g. radius 4 and gap 2 give 10 px.
        return 2 * radius + gapWidth
    }

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int,
        top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int,
        first: Boolean, layout: Layout?
    ) {
        // Only the first line of the span gets a bullet; wrapped lines keep the margin but stay
        // blank.
        if ((text as Spanned).getSpanStart(this) == start) {
            val style = paint.style
            paint.style = Paint.Style.FILL
            // Centres the bullet 60% of the way from the line top to the baseline.
            val yPos = top + 0.6f * (baseline - top)
            // dir is -1 for right-to-left text, so the centre always sits one radius inside the
            // margin edge.
            val xPos = (x + dir * radius).toFloat()
            if (canvas.isHardwareAccelerated) {
                if (circlePath == null) {
                    // initializes the circle only once
                    circlePath = Path()
                    // the circle is initially positioned at 0,0, later we translate to the desired position
                    circlePath!!.addCircle(0.0f, 0.0f, radius.toFloat(), Path.Direction.CW)
                }
                canvas.save()
                canvas.translate(xPos, yPos)
                canvas.drawPath(circlePath!!, paint)
                canvas.restore()
            } else {
                canvas.drawCircle(xPos, yPos, radius.toFloat(), paint)
            }
            // The paint is shared with text drawing, so its original style must come back.
            paint.style = style
        }
    }

    companion object
}
