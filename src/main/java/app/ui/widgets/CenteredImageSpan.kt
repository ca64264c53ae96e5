/*
 * Draws an ImageSpan's drawable so its vertical middle lines up with the middle of the surrounding
 * text, not with the baseline. getSize stretches the line's font metrics to fit the drawable
 * around that middle, and draw moves the canvas to the matching top before drawing.
 */
package app.ui.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        with(drawable) {
            // Saving first lets restore undo the translate, so later spans are not drawn shifted.
            canvas.save()

            // Baseline plus descent, minus half the text height, is the text's middle, and half
            // the drawable height is then taken off to reach its top. With ascent -30, descent 10,
            // y 100 and a 20px drawable: 100 + 10 - 20 - 10 = 80.
            val yCorrected = with(paint.fontMetricsInt) {
                y + descent - (descent - ascent) / 2 - (bounds.bottom - bounds.top) / 2
            }

            canvas.translate(x, yCorrected.toFloat())
            draw(canvas)
            canvas.restore()
        }
    }

    /**
     * Centers the drawable vertically on the middle of the text metrics
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val bounds: Rect = drawable.bounds
        with(bounds) {
            val halfHeight = (bottom - top) / 2
            fm?.apply {
                val centerY = with(paint.fontMetricsInt) {
                    ascent + (descent - ascent) / 2
                }
                ascent = centerY - halfHeight
                top = ascent
                descent = centerY + halfHeight
                bottom = descent
            }
            return right
        }
    }
}
