/*
 * Draws TextView text with a colored outline under a plain fill. When the stroke is enabled,
 * onDraw picks a stroke color by text size and has drawStrokedText run the superclass drawing up
 * to three times, switching the paint style between passes. Stroke settings come from attributes
 * in init, or from a Configuration passed to setConfiguration; getConfiguration reads them back
 * for a later restore.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.AttributeSet
import res.ColorResources
import res.Styleable
import app.android.getStyledAttributes

class RenvoriaStrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RenvoriaTextView(context, attrs, defStyleAttr) {

    private var shadowOffset = 0f

    var strokeColorNormalText = 0
    var strokeColorLargeText = 0
    var enableStroke = true

    init {
        context.getStyledAttributes(attrs, Styleable.RenvoriaStrokeTextView) {
            // Attribute values are in dp and are scaled to pixels here; the 1.5 default becomes 3
            // px at density 2.
            paint.strokeWidth = getFloat(
                Styleable.RenvoriaStrokeTextView_strokeWidth,
                1.5f
            ) * resources.displayMetrics.density

            shadowOffset = getFloat(
                Styleable.RenvoriaStrokeTextView_shadowOffset,
                1f
            ) * resources.displayMetrics.density

            strokeColorNormalText = getColor(
                Styleable.RenvoriaStrokeTextView_strokeColorNormal,
                resources.getColor(ColorResources.defaultStrokeNormalText)
            )
            strokeColorLargeText = getColor(
                Styleable.RenvoriaStrokeTextView_strokeColorLarge,
                resources.getColor(ColorResources.defaultStrokeLargeText)
            )
            enableStroke = getBoolean(Styleable.RenvoriaStrokeTextView_enableStroke, true)
        }

        // drawColor with MULTIPLY in drawStrokedText then works on this view's own layer instead
        // of the content already drawn behind it.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    private fun drawStrokedText(
        canvas: Canvas,
        shadowColor: Int,
        outlineOffset: Float,
        drawBase: () -> Unit
    ) {
        // The stroke passes draw the outline in the text color. The second pass, shifted down by
        // the offset, thickens the lower edge.
        paint.style = Paint.Style.STROKE
        drawBase.invoke()

        if (outlineOffset > 0) {
            canvas.translate(0f, outlineOffset)
            drawBase.invoke()
            canvas.translate(0f, -outlineOffset)
        }

        // MULTIPLY multiplies both alpha and color. Transparent pixels stay transparent, so only
        // the outline already drawn takes on the stroke color, and the fill drawn after it is not
        // tinted.
        canvas.drawColor(shadowColor, PorterDuff.Mode.MULTIPLY)
        paint.style = Paint.Style.FILL
        drawBase.invoke()
    }

    /**
     * strokeWidth is applied as pixels, unscaled, matching what getConfiguration reads from paint.
     * The shadow offset is not part of Configuration and stays unchanged.
     */
    fun setConfiguration(config: Configuration) {
        enableStroke = config.enableStroke
        strokeColorNormalText = config.strokeColorNormalText
        strokeColorLargeText = config.strokeColorLargeText
        paint.strokeWidth = config.strokeWidth
        invalidate()
    }

    fun getConfiguration(): Configuration = Configuration(
        enableStroke = enableStroke,
        strokeColorNormalText = strokeColorNormalText,
        strokeColorLargeText = strokeColorLargeText,
        strokeWidth = paint.strokeWidth
    )

    override fun onDraw(canvas: Canvas) {
        // With the stroke disabled, the text is drawn once by the superclass with whatever paint
        // style the last stroked draw left, which is FILL.
        if (!enableStroke) {
            super.onDraw(canvas)
            return
        }

        // For example, a 36 px text size at scaled density 2 is 18 sp and takes
        // strokeColorLargeText.
        val strokeColor = if (isLargeText()) strokeColorLargeText else strokeColorNormalText

        drawStrokedText(
            canvas = canvas,
            shadowColor = strokeColor,
            outlineOffset = shadowOffset
        ) {
            super.onDraw(canvas)
        }
    }

    /** Text of 18sp and more counts as large. */
    private fun isLargeText(): Boolean = textSize / resources.displayMetrics.scaledDensity >= 18f

    data class Configuration(
        val enableStroke: Boolean,
        val strokeColorNormalText: Int,
        val strokeColorLargeText: Int,
        val strokeWidth: Float
    )
}
