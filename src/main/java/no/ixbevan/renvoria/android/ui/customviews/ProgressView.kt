/*
 * Draws a rounded progress bar by clipping the canvas to a path and flooding it with a paint. This
 * happens once for the full-length background and once for the filled fraction. The paths are
 * built from the view's current size, so they stay empty until onSizeChanged rebuilds them. Any
 * change to progress, rounding or size also rebuilds them. Orientation, direction, radii and
 * colours come from XML attributes, and setRounding can replace the corner settings at run time.
 */
package no.ixbevan.renvoria.android.ui.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.renvoria.kids.R
import app.android.dpToPxRounded
import app.android.DimensionUtils.dpToPxRounded

class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {
    /**
     * Says which ends of a bar get rounded corners, in terms of the bar's start and end rather
     * than its screen sides.
     */
    private data class ProgressRounding(
        val atStart: Boolean,
        val atEnd: Boolean,
    )

    private val strokeWidth = dpToPxRounded(1)
    private val strokeInset = strokeWidth / 2f

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var backgroundRounding = ProgressRounding(true, true)
    private var fillRounding = ProgressRounding(true, true)

    private val progressPath: Path = Path()
    private val backgroundPath: Path = Path()
    private val boundsPath: Path = Path()

    private var bounds: RectF = RectF()

    /**
     * The value is clamped, so 1.4 becomes 1 and −0.2 becomes 0; the fill path is then rebuilt.
     */
    var progressValue: Float = 0.5f
        set(value) {
            field = value.coerceIn(0f, 1f)
            updateProgressPath(progressPath, field)
            invalidate()
        }

    /**
     * The assignments in init also go through these setters, so the paints receive the colours
     * from the attributes.
     */
    var progressFillColor: Int = Color.GREEN
        set(value) {
            field = value
            fillPaint.color = value
            invalidate()
        }

    var progressBackgroundColor: Int = Color.RED
        set(value) {
            field = value
            backgroundPaint.color = value
            invalidate()
        }

    private val orientation: Orientation
    private var reversed: Boolean = false
    private val baseRadius: Float
    private var cornerRadius = 0f

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ProgressView,
            defStyle,
            0,
        )

        // The stored integer is used as an index into Orientation's values, and it defaults to
        // VERTICAL.
        val direction = typedArray.getInt(R.styleable.ProgressView_orientation, Orientation.VERTICAL.ordinal)
        orientation = Orientation.values()[direction]

        reversed = typedArray.getBoolean(R.styleable.ProgressView_reversed, false)

        baseRadius = typedArray.getDimensionPixelSize(R.styleable.ProgressView_baseRadius, 0).toFloat()
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.ProgressView_cornerRadius, 0).toFloat()

        progressFillColor = typedArray.getColor(R.styleable.ProgressView_progressFillColor, ContextCompat.getColor(context, R.color.c3_base))
        progressBackgroundColor = typedArray.getColor(R.styleable.ProgressView_progressBackgroundColor, ContextCompat.getColor(context, R.color.stroke_gray))

        typedArray.recycle()

        // Width and height are still zero here, so both paths stay empty until onSizeChanged.
        updateProgressPath(progressPath, progressValue)
        updateBackgroundPath(backgroundPath)
    }

    /**
     * Clipping and then calling drawPaint colours exactly the area of the path. Save and restore
     * keep the clip from affecting the next draw.
     */
    private fun drawClipped(path: Path, canvas: Canvas, color: Paint) {
        canvas.save()
        canvas.clipPath(path)
        canvas.drawPaint(color)
        canvas.restore()
    }

    private fun updateBounds() {
        val width = width.toFloat()
        val height = height.toFloat()
        val inset = strokeInset
        bounds = RectF(inset, inset, width - inset, height - inset)

        boundsPath.reset()
        boundsPath.addRoundRect(
            0f,
            0f,
            width,
            height,
            baseRadius,
            baseRadius,
            Path.Direction.CW,
        )
        boundsPath.close()

        // Both paths depend on width and height, so they are rebuilt for the new size.
        updateProgressPath(progressPath, progressValue)
        updateBackgroundPath(backgroundPath)
    }

    private fun updateBackgroundPath(path: Path) {
        // The background always spans the bar's whole length.
        val progressValue = 1f
        buildPath(path, progressValue, backgroundRounding)
    }

    private fun updateProgressPath(path: Path, progressValue: Float) {
        buildPath(path, progressValue, fillRounding)
    }

    private fun buildPath(path: Path, progressValue: Float, rounding: ProgressRounding) {
        val realWidth = width.toFloat()
        val realHeight = height.toFloat()

        path.reset()

        // When the bar is reversed, start and end swap, so the rounding follows the direction of
        // the fill.
        val isStartRounded = if (reversed) rounding.atEnd else rounding.atStart
        val isEndRounded = if (reversed) rounding.atStart else rounding.atEnd

        if (orientation == Orientation.VERTICAL) {
            // An unreversed vertical bar fills upward from the bottom. With height 200 and
            // progress 0.25, top is 150 and bottom is 200; reversed, it fills downward from 0 to
            // 50.
            val top = if (reversed) {
                0f
            } else {
                (1f - progressValue) * realHeight
            }
            val bottom = if (reversed) progressValue * realHeight else realHeight
            // The top corners take the end rounding and the bottom corners the start rounding,
            // matching the bottom-up fill.
            path.addRoundRect(
                0f,
                top.coerceIn(0f, realHeight),
                realWidth,
                bottom.coerceIn(0f, realHeight),
                buildCornerRadii(isEndRounded, isEndRounded, isStartRounded, isStartRounded),
                Path.Direction.CW,
            )
        } else {
            // Horizontal bars fill from the left, or from the right when reversed. Width 300 and
            // progress 0.4 give 0–120, or 180–300 when reversed.
            val left = if (reversed) (1f - progressValue) * realWidth else 0f
            val right = if (reversed) realWidth else progressValue * realWidth
            // The left corners take the start rounding and the right corners the end rounding.
            path.addRoundRect(
                left.coerceIn(0f, realWidth),
                0f,
                right.coerceIn(0f, realWidth),
                realHeight,
                buildCornerRadii(isStartRounded, isEndRounded, isStartRounded, isEndRounded),
                Path.Direction.CW,
            )
        }
        path.close()
    }

    private fun ProgressView.buildCornerRadii(
        topStart: Boolean,
        topEnd: Boolean,
        bottomStart: Boolean,
        bottomEnd: Boolean,
    ): FloatArray {
        // Path.addRoundRect reads the eight values as x and y radius pairs for top-left,
        // top-right, bottom-right and bottom-left, so each flag sets one pair.
        val radius = cornerRadius
        return floatArrayOf(
            if (topStart) radius else 0f,
            if (topStart) radius else 0f,
            if (topEnd) radius else 0f,
            if (topEnd) radius else 0f,
            if (bottomEnd) radius else 0f,
            if (bottomEnd) radius else 0f,
            if (bottomStart) radius else 0f,
            if (bottomStart) radius else 0f,
        )
    }

    fun setRounding(
        rounding: Float,
        backgroundStart: Boolean,
        backgroundEnd: Boolean,
        fillStart: Boolean,
        fillEnd: Boolean,
    ) {
        // Takes effect at once, because both paths are rebuilt with the new radius and flags
        // before redrawing.
        cornerRadius = rounding
        backgroundRounding = ProgressRounding(backgroundStart, backgroundEnd)
        fillRounding = ProgressRounding(fillStart, fillEnd)
        updateProgressPath(progressPath, progressValue)
        updateBackgroundPath(backgroundPath)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawClipped(backgroundPath, canvas, backgroundPaint)
        // At zero progress only the background is drawn.
        if (progressValue > 0f) {
            drawClipped(progressPath, canvas, fillPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBounds()
    }
}
