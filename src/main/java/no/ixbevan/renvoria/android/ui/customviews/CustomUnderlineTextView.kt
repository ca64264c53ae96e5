/*
 * Draws a drawable underline beneath the first occurrence of the current mode's word in the text.
 * Setting mode computes two corner points from the text layout, and onLayout recomputes them
 * whenever the layout changes. onDraw stretches the drawable between those points after the normal
 * text drawing. Setting mode to null drops the points so nothing extra is drawn.
 */
package no.ixbevan.renvoria.android.ui.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.renvoria.kids.R

class CustomUnderlineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    private val underlineDrawable: Drawable = ResourcesCompat.getDrawable(resources, R.drawable.underline, null)!!
    private var startPoint: Point? = null
    private var endPoint: Point? = null

    /**
     * A non-null value recomputes the points at once, but they come out null if the text has no
     * layout yet; the next onLayout fills them in.
     */
    var mode: Mode? = null
        set(value) {
            field = value
            if (value == null) {
                startPoint = null
                endPoint = null
            } else {
                updateUnderlinePoints()
            }
            invalidate()
        }

    /**
     * Returns null before the text has a layout. The y value scales the line baseline, so with a
     * baseline of 40px the start point sits at 46 (×1.15) and the end point at 54 (×1.35), giving
     * the drawable an 8px tall band.
     */
    private fun pointAtOffset(offset: Int, rightSide: Boolean = true): Point? {
        layout ?: return null

        val line = layout.getLineForOffset(offset)
        val xPosition = layout.getPrimaryHorizontal(offset).toInt()
        val yPosition = if (rightSide) 1.15f else 1.35f

        return Point(xPosition, (layout.getLineBaseline(line) * yPosition).toInt())
    }

    private fun updateUnderlinePoints() {
        mode?.string?.let {
            // Only the first, case-sensitive match is used. When the word is missing the method
            // returns early and any earlier points stay as they were.
            val mainStart = text.indexOf(it)
            if (mainStart == -1) {
                return
            }

            startPoint = pointAtOffset(mainStart)
            endPoint = pointAtOffset(mainStart + it.length, false)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val currentStartPoint = startPoint
        val currentEndPoint = endPoint
        if (currentStartPoint == null || currentEndPoint == null) {
            return
        }

        canvas.save()

        underlineDrawable.setBounds(
            currentStartPoint.x,
            currentStartPoint.y,
            currentEndPoint.x,
            currentEndPoint.y
        )
        underlineDrawable.draw(canvas)
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (mode != null) {
            updateUnderlinePoints()
        }
    }

    enum class Mode(val string: String) {
        UNIVERSE("universe")
    }

    private companion object
}
