/*
 * Draws a span of text on a filled rounded rectangle in its own typeface and colours, with both
 * turned by a fixed angle about the span's centre. getSize reserves the unrotated text width,
 * measured with the same typeface that draw uses, so layout and drawing agree.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.style.ReplacementSpan

class RotatedLabelSpan(
    private val rotation: Float,
    private val cornerRadius: Float,
    private val textColor: Int,
    private val backgroundColor: Int,
    private val typeface: Typeface,
) : ReplacementSpan() {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = backgroundColor
        style = Paint.Style.FILL
        isDither = true
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        text?.let {
            // These settings change the paint passed in by the text layout and are not restored
            // after drawing.
            paint.style = Paint.Style.FILL
            paint.color = textColor
            paint.typeface = typeface

            val width = paint.measureText(it, start, end)

            // save and restore keep the rotation from affecting anything drawn after this span.
            canvas.save()
            // The pivot is the box centre, so x 10, width 40, top 0 and bottom 20 give a pivot of
            // (30, 10).
            canvas.rotate(rotation, x + width / 2f, (top + bottom) / 2f)
            canvas.drawRoundRect(x, top.toFloat(), x + width, bottom.toFloat(), cornerRadius, cornerRadius, backgroundPaint)
            canvas.drawText(it, start, end, x, y.toFloat(), paint)
            canvas.restore()
        }
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // The typeface is swapped only for measuring and then put back, so other text measured
        // with this paint is unaffected. fm is left unchanged, so the line height stays the same.
        val originalTypeface = paint.typeface
        paint.typeface = typeface
        val size = paint.measureText(text, start, end).toInt()
        paint.typeface = originalTypeface
        return size
    }
}
