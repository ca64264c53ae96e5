/*
 * Base for labels drawn straight onto a canvas. createPaint gives subclasses a paint with the
 * loaded font, color and size, centered horizontally on the x passed to drawText.
 */
package app.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import fonts.FontUtils

abstract class LabelBase {
    protected fun createPaint(context: Context, textStyle: Int, color: Int, size: Float): Paint {
        val textPaint = Paint()
        textPaint.typeface = FontUtils.loadTypeface(context, textStyle)
        textPaint.color = color
        textPaint.textSize = size
        textPaint.textAlign = Paint.Align.CENTER

        return textPaint
    }

    abstract fun drawLabel(
        canvas: Canvas?,
        x: Int,
        y: Int
    )
}
