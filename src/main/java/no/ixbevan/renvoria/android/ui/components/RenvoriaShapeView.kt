/*
 * Fills the view with a shape in one color or in a vertical gradient. Shape types 1 and 2 go to
 * setBackgroundShape with the color, both in init and again on every setShapeColor call. Types 3
 * and 4 are painted in onDraw with one shared Paint, Path and RectF. Attributes are read only
 * during construction, so the shape type is fixed for the life of the view. The gradient is
 * rebuilt whenever the size or the gradient colors change, and setShapeColor discards it again.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import res.Styleable
import app.ui.widgets.setBackgroundShape
import app.ui.widgets.shapeFromValue

@Suppress("LeakingThis")
class RenvoriaShapeView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, set, defStyleAttr) {

    companion object {
        private fun createPaint(): Paint = Paint()

        private fun createPath(): Path = Path()

        private fun createArcRect(): RectF = RectF()
    }

    /**
     * These objects are created lazily, on first use; init sets up paint only for shape types
     * other than 1 and 2.
     */
    private val paint by lazy { createPaint() }
    private val path by lazy { createPath() }
    private val arcRect by lazy { createArcRect() }

    private var gradient: LinearGradient? = null
    private var gradientColors: IntArray? = null

    private val density = resources.displayMetrics.density
    /**
     * Both values are converted from dp to pixels; at density 2 the arc radius is 80 px and the
     * inset is 16 px.
     */
    private val arcRadius: Float = 40 * density
    private val horizontalInset: Float = 8 * density
    private var shapeType: Int = 1
    private var shapeColor: Int = 0

    init {
        val styledAttributes = context.theme.obtainStyledAttributes(
            set,
            Styleable.RenvoriaShapeView,
            defStyleAttr,
            0
        )
        try {
            // The default of 1 matches the initial value of shapeType, so a missing attribute
            // selects a background shape.
            shapeType = styledAttributes.getInteger(Styleable.RenvoriaShapeView_shapeType, 1)
            shapeColor = styledAttributes.getColor(
                Styleable.RenvoriaShapeView_shapeColor,
                ContextCompat.getColor(context, android.R.color.transparent)
            )
        } finally {
            styledAttributes.recycle()
        }

        // Only types 3 and 4 are drawn through paint, so only they need its fill style,
        // anti-aliasing and color.
        when (shapeType) {
            1, 2 -> setBackgroundShape(shapeFromValue(shapeType), shapeColor)
            else -> {
                paint.isDither = true
                paint.isAntiAlias = true
                paint.color = shapeColor
                paint.style = Paint.Style.FILL
            }
        }
    }

    private fun updateGradient() {
        val gradientColors = gradientColors
        // Null or empty colors leave any previous gradient in place; a single color is drawn as a
        // flat gradient, since LinearGradient needs at least two colors.
        if (gradientColors != null && gradientColors.isNotEmpty()) {
            // The gradient runs from y = 0 down to measuredHeight, which is 0 before the first
            // measure pass. onSizeChanged rebuilds it once the real height is known. MIRROR
            // reflects the colors beyond that span.
            gradient = LinearGradient(
                0f,
                0f,
                0f,
                measuredHeight.toFloat(),
                if (gradientColors.size > 1) gradientColors else intArrayOf(gradientColors[0], gradientColors[0]),
                null,
                Shader.TileMode.MIRROR
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        when (shapeType) {
            3 -> {
                // Arched top edge above a rectangle filling the rest of the view
                val insetX = horizontalInset
                // The oval extends past both sides by the inset and is 2.8 arc radii tall. With
                // width 400, density 2 and radius 80, it spans x from -16 to 416 and y from 0 to
                // 224. Its upper half runs from (-16, 112) over (200, 0) to (416, 112), and the
                // path then steps in to (400, 80).
                arcRect.set(-insetX, 0f, width.toFloat() + insetX, 2.8f * arcRadius)
                path.reset()
                path.arcTo(arcRect, 180f, 180f)
                path.lineTo(width.toFloat(), arcRadius)
                path.lineTo(width.toFloat(), height.toFloat())
                path.lineTo(0f, height.toFloat())
                path.lineTo(0f, arcRadius)
                path.close()
                // Once set, the shader stays on paint across draws until setShapeColor clears it.
                gradient?.let { paint.shader = it }
                canvas.drawPath(path, paint)
            }
            4 -> {
                // Oval filling the view
                gradient?.let { paint.shader = it }
                arcRect.set(0f, 0f, width.toFloat(), height.toFloat())
                canvas.drawOval(arcRect, paint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateGradient()
    }

    fun setGradientShapeColor(colorList: IntArray) {
        gradientColors = colorList
        updateGradient()
        invalidate()
    }

    fun setShapeColor(color: Int) {
        shapeColor = color
        // onDraw only ever sets the shader and never removes it, so it must be cleared here for
        // the flat color to show.
        paint.shader = null
        paint.color = shapeColor
        gradient = null
        gradientColors = null

        when (shapeType) {
            1, 2 -> setBackgroundShape(shapeFromValue(shapeType), shapeColor)
            else -> invalidate()
        }
    }
}
