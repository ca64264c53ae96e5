/*
 * Draws a Lottie animation inside a circle. A filled disc is painted behind the animation, the
 * animation can be clipped to the circle, and a border ring is drawn on top while the view is
 * selected. The fill is either a solid color or a linear gradient. The gradient shader is built
 * lazily in onDraw: setters and size changes only mark it dirty, and the next draw rebuilds it
 * from the current height. onMeasure forces a square of the smaller side and rebuilds the clip
 * path at that size before any drawing.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import app.ui.widgets.GradientFactory
import kotlin.properties.Delegates
import res.Styleable
import app.android.DimensionUtils

class RenvoriaCircularLottieView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LottieAnimationView(context, attrs, defStyleAttr) {

    private val fillPaint = Paint()
    private val borderPaint = Paint()

    /**
     * notNull delegates throw if read before init assigns them from the attributes.
     */
    private var borderColor by Delegates.notNull<Int>()
    private var fillColor by Delegates.notNull<Int>()

    private val clipPath = Path()
    private var gradientColors: List<Int>? = null
    private var gradientShader: LinearGradient? = null
    /**
     * True when the gradient colors or the view size changed since the shader was last built.
     */
    private var shaderDirty = false

    /**
     * When true, only the animation is clipped to the circle; the disc and the border ring are
     * drawn unclipped.
     */
    var clipBackground = false

    init {
        with(context.theme.obtainStyledAttributes(attrs, Styleable.RenvoriaCircularLottieView, 0, 0)) {
            try {
                // Both colors default to transparent, so without attributes neither the disc nor
                // the ring is visible.
                fillColor = getColor(Styleable.fillColor, ContextCompat.getColor(context, android.R.color.transparent))
                borderColor = getColor(Styleable.borderColor, ContextCompat.getColor(context, android.R.color.transparent))

                fillPaint.isDither = true
                fillPaint.isAntiAlias = true
                fillPaint.color = fillColor
                fillPaint.style = Paint.Style.FILL

                borderPaint.isDither = true
                borderPaint.isAntiAlias = true
                borderPaint.color = borderColor
                borderPaint.style = Paint.Style.STROKE
                borderPaint.strokeCap = Paint.Cap.ROUND
                // This 2 dp width is also used in onDraw to inset the border ring.
                borderPaint.strokeWidth = DimensionUtils.dpToPx(2).toFloat()
            } finally {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws.
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // onMeasure makes the view square, so centerX also serves as the radius. Integer division
        // means a width of 101 gives a center of 50.
        val centerX = (measuredWidth / 2).toFloat()
        val centerY = (measuredHeight / 2).toFloat()

        val colors = gradientColors
        if (!colors.isNullOrEmpty()) {
            // The shader is rebuilt after new gradient colors, after a size change, or on first
            // use.
            if (shaderDirty || gradientShader == null) {
                // The gradient spans the measured height, which is why a size change marks it
                // dirty.
                gradientShader = GradientFactory.createLinearGradient(colors, measuredHeight)
            }

            fillPaint.shader = gradientShader
            // Cleared once the shader is current, so later draws reuse it until the colors or the
            // size change again.
            shaderDirty = false
        }

        // The disc is drawn before super.onDraw so the animation paints over it.
        canvas.drawCircle(centerX, centerY, centerX, fillPaint)

        if (clipBackground) {
            // Saving before clipping lets restore remove the clip before the border is drawn.
            canvas.save()
            canvas.clipPath(clipPath)
        }

        super.onDraw(canvas)

        if (clipBackground) {
            canvas.restore()
        }

        // The border is drawn after the animation, so it lies on top and shows only while the view
        // is selected.
        if (isSelected) {
            // Inset by half the stroke width so the border is not cut at the view edge.
            canvas.drawCircle(centerX, centerY, centerX - borderPaint.strokeWidth / 2, borderPaint)
        }
    }

    // Measures as a square using the smaller of the two sides
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // Specs of 300 by 200 give a 200 by 200 EXACTLY square; the modes of the incoming specs
        // are ignored.
        val minSize = width.coerceAtMost(height)
        val finalSizeSpec = View.MeasureSpec.makeMeasureSpec(minSize, View.MeasureSpec.EXACTLY)

        // The clip circle uses the clamped square size, so it matches the measured square.
        val r = (minSize / 2).toFloat()
        val h = (minSize / 2).toFloat()

        // Reset so repeated measure passes do not add circles on top of one another.
        clipPath.reset()
        clipPath.addCircle(r, h, r, Path.Direction.CW)

        super.onMeasure(finalSizeSpec, finalSizeSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Forces the next onDraw to rebuild the gradient for the new height.
        shaderDirty = true
    }

    /**
     * Takes a resolved color int; setCircleBorderColor resolves a resource id first.
     */
    fun setCircleBorder(color: Int) {
        borderColor = color
        borderPaint.color = borderColor
        invalidate()
    }

    fun setCircleBorderColor(@ColorRes color: Int) {
        setCircleBorder(ContextCompat.getColor(context, color))
    }

    fun setCircleFill(color: Int) {
        fillColor = color
        // Dropping the gradient colors and the shader switches the following draws to the solid
        // color; a later setCircleGradientFillColor switches back.
        gradientColors = null
        fillPaint.shader = null
        fillPaint.color = fillColor
        shaderDirty = false
        invalidate()
    }

    fun setCircleFillColor(@ColorRes color: Int) {
        setCircleFill(ContextCompat.getColor(context, color))
    }

    fun setCircleGradientFillColor(list: List<Int>) {
        // Only marks the shader dirty; the shader is built from this list at the next draw.
        gradientColors = list
        shaderDirty = true
        invalidate()
    }
}
