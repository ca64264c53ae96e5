/*
 * Draws a horizontal row of round dots centered in the view and highlights the one at index,
 * mirrored for right-to-left layouts. It can also draw a rounded pill behind the dots. The three
 * paints come from XML style attributes, with defaults of half-transparent white, white and
 * transparent. Subclasses can change the spacing, the background, how each dot is drawn and which
 * paint it uses.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.renvoria.kids.R
import app.android.DimensionUtils
import app.android.getStyledAttributes

open class IndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var itemCount: Int = 0
        set(value) {
            field = value
            // Shrinking the count pulls the index back into range, and with no items it becomes 0.
            index = clampIndex(index)
        }

    /**
     * Values are stored as given, and a change requests a new layout.
     */
    var index: Int = 0
        set(value) {
            if (field != value) {
                this.requestLayout()
            }
            field = value
        }

    var rtlLanguage: Boolean = false
    protected lateinit var indicatorPaint: Paint
    protected lateinit var backgroundPaint: Paint
    protected lateinit var highlightedPaint: Paint

    init {
        getStyledAttributes(context, attrs, R.styleable.IndicatorView) { applyStyles(this) }
    }

    private fun applyStyles(a: TypedArray) {
        indicatorPaint = createPaint(
            a.getColor(
                R.styleable.IndicatorView_indicator_color,
                Color.argb(128, 255, 255, 255)
            )
        )
        highlightedPaint = createPaint(
            a.getColor(
                R.styleable.IndicatorView_indicator_highlight_color,
                Color.WHITE
            )
        )
        backgroundPaint = createPaint(
            a.getColor(
                R.styleable.IndicatorView_indicator_background_color,
                Color.TRANSPARENT
            )
        )
    }

    private fun clampIndex(value: Int): Int {
        return value.coerceIn(0, if (itemCount > 0) {
            itemCount - 1
        } else {
            0
        })
    }

    protected fun createPaint(color: Int): Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        this.color = color
    }

    protected open fun drawBackground(canvas: Canvas, xEnd: Int) {
        if (backgroundPaint.color != Color.TRANSPARENT) {
            val backgroundPadding = DimensionUtils.dpToPx(2).toFloat()
            // The pill spans from the first to the last dot center plus one spacing, with 2 dp of
            // padding on each side, and is centered in the view.
            val backgroundWidth: Float = (xEnd + indicatorSize()).toFloat() + 2 * backgroundPadding
            val backgroundHeight: Float = indicatorSize() + 2 * backgroundPadding
            canvas.drawRoundRect(
                (measuredWidth - backgroundWidth) / 2,
                (measuredHeight - backgroundHeight) / 2,
                (measuredWidth + backgroundWidth) / 2,
                (measuredHeight + backgroundHeight) / 2,
                backgroundHeight / 2,
                backgroundHeight / 2,
                backgroundPaint
            )
        }
    }

    protected open fun drawIndicator(
        canvas: Canvas,
        indicatorIndex: Int,
        x: Float,
        y: Float,
        indicatorRadius: Float
    ) {
        canvas.drawCircle(x, y, indicatorRadius, paintFor(indicatorIndex))
    }

    protected open fun paintFor(indicatorIndex: Int): Paint {
        // In right-to-left mode the highlight is mirrored: with 5 items and index 1, dot 3 is
        // highlighted.
        return if (indicatorIndex == if (rtlLanguage) itemCount - this.index - 1 else this.index) {
            highlightedPaint
        } else {
            indicatorPaint
        }
    }

    /**
     * This is the center-to-center spacing of the dots, twice the view height, while each dot's
     * radius is half the height.
     */
    protected open fun indicatorSize(): Int {
        return measuredHeight * 2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val indicatorRadius: Float = (measuredHeight / 2).toFloat()
        val indicatorSize = indicatorSize()
        // This is the distance from the first to the last dot center, and the row is centered by
        // starting at (width - xEnd) / 2. For example, height 10, width 100 and 3 items give
        // spacing 20 and xEnd 40, with centers at 30, 50 and 70 and radius 5.
        val xEnd = indicatorSize * (itemCount - 1)
        drawBackground(canvas, xEnd)

        for (i in 0 until itemCount) {
            val x = i * indicatorSize + (measuredWidth - xEnd) / 2f
            val y: Float = measuredHeight / 2f
            drawIndicator(canvas, i, x, y, indicatorRadius)
        }
    }
}
