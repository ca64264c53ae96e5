/*
 * Draws a single minus sign on a canvas with a 32dp label paint. It uses the given color, or the
 * label text color resource when the color is null.
 */
package app.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import app.android.dpToPx
import res.ColorResources
import fonts.FontResources
import kotlin.math.absoluteValue

class MinusLabel(
    private val context: Context,
    color: Int?
) : LabelBase() {
    private val textPaint: Paint =
        createPaint(
            context,
            FontResources.labelText,
            color ?: this.context.resources.getColor(ColorResources.labelText),
            32.dpToPx()
        )

    override fun drawLabel(canvas: Canvas?, x: Int, y: Int) {
        // Nothing is drawn for a null canvas. The baseline centers the glyph's ascent-to-descent
        // box in the canvas height, then moves it up 4dp and down by y. x is shifted right by
        // 20dp.
        canvas?.drawText(
            "-",
            x + 20.dpToPx(),
            (
                canvas.height - textPaint.descent().absoluteValue + textPaint.ascent().absoluteValue
                ) / 2 - 4.dpToPx() + y,
            textPaint
        )
    }

    companion object {
        const val SPACING = 8
    }
}
