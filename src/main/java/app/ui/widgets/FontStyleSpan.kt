package app.ui.widgets

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import fonts.FontUtils
import fonts.FontWeight

class FontStyleSpan(
    private val context: Context,
    private val extraStyle: Int,
    private val originalPaint: Paint?
) : MetricAffectingSpan() {
    /**
     * Merges the paint's current style with extraStyle, picks a font weight, and fakes any bold or
     * italic the chosen typeface cannot supply.
     */
    private fun applyFontStyle(paint: Paint) {
        var style = paint.typeface?.style ?: Typeface.NORMAL
        val applyingThickener = originalPaint?.typeface?.isBold ?: false
        // BOLD is dropped only when the original paint is bold and the current typeface is not
        // already the BLACK weight.
        val shouldRemoveBoldAttribute = style != Typeface.NORMAL &&
            applyingThickener &&
            style and Typeface.BOLD != 0 &&
            paint.typeface != FontUtils.typefaceForWeight(context, FontWeight.BLACK)
        style = if (shouldRemoveBoldAttribute) {
            // The thickener already supplies the weight, so the BOLD bit is dropped
            // before the extra attributes are added
            style and Typeface.BOLD.inv()
        } else {
            style
        } or extraStyle
        val font = when {
            // Use default to apply extra attributes
            paint.typeface == null -> Typeface.defaultFromStyle(style)
            else -> {
                val isBold = style and Typeface.BOLD != 0
                // Bold wins always except when Bolder is applied
                val fontWeight = when {
                    isBold && applyingThickener -> FontWeight.BLACK
                    isBold || applyingThickener -> FontWeight.BOLD
                    else -> FontWeight.NORMAL
                }
                FontUtils.deriveTypeface(context, originalPaint?.typeface, fontWeight)
            }
        }
        // If the original ("fake") style is bold, we have to resort to isFakeBoldText
        val fakeStyle = style and (font?.style?.inv() ?: 0)
        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fakeStyle and Typeface.ITALIC != 0) {
            // Negative skew slants glyphs right to simulate italic.
            paint.textSkewX = -0.25f
        }
        paint.typeface = font
    }

    /**
     * Both draw and measure states get the same changes so measured widths match drawn text.
     */
    override fun updateDrawState(drawState: TextPaint) {
        applyFontStyle(drawState)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyFontStyle(paint)
    }


}
