/*
 * Draws text inside a filled rounded pill whose height and text size are scaled down from the line
 * by a factor, with fixed padding on each side. getSize and draw both compute the width as the
 * scaled text width plus the padding twice, so the reserved space fits the pill.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import app.android.DimensionUtils

/**
 * JvmOverloads creates Java constructors for the defaulted parameters, and the default padding and
 * radius are dp values converted to pixels and truncated.
 */
class ScaledPillSpan @JvmOverloads constructor(
    private val backgroundColor: Int,
    private val textColor: Int,
    private val scale: Float = 1f,
    private val horizontalPadding: Int = DimensionUtils.dpToPx(3).toInt(),
    private val cornerRadius: Int = DimensionUtils.dpToPx(2).toInt(),
) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val characters = text.subSequence(start, end).toString()
        val textWidth = paint.measureText(characters)
        // Vertical inset that shrinks the pill to the scaled line height
        val scaleMargin = ((bottom - top) - ((bottom - top) * scale).toInt()) / 2

        // Only the text width is scaled, as in getSize; the padding stays unscaled on both sides.
        val pill = RectF(x, (top + scaleMargin).toFloat(), x + textWidth * scale + 2 * horizontalPadding, (bottom - scaleMargin).toFloat())
        // For the pill above, top 0, bottom 40 and scale 0.8 give a scaleMargin of (40 - 32) / 2 =
        // 4, so it spans 4 to 36. One paint draws the pill and then the text, so the colour is
        // reset between them.
        paint.color = backgroundColor
        canvas.drawRoundRect(pill, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        paint.color = textColor
        // This shrinks the paint passed in by the layout, and the change remains after drawing.
        paint.textSize = paint.textSize * scale

        // The baseline moves up by half the margin using integer division, so a margin of 4 raises
        // it by 2 px.
        canvas.drawText(text, start, end, x + horizontalPadding, (y - scaleMargin / 2).toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        val characters = text.subSequence(start, end).toString()
        val textWidth = paint.measureText(characters)
        // Example: width 50, padding 6, scale 0.8 reserve 6 + 50 * 0.8 + 6 = 52 px.
        return (horizontalPadding + textWidth * scale + horizontalPadding).toInt()
    }
}
