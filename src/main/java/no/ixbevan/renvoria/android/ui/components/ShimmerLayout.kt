package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A placeholder container with a light band drawn over its children; ListPlaceholderController moves
 * the band from the start (progress 0) to the end (progress 1) of the layout.
 */
class ShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var maskProgress = 0f

    init {
        setWillNotDraw(false)
    }

    fun setMaskProgress(progress: Float) {
        maskProgress = progress
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (width == 0) return
        val bandWidth = width / 3f
        val start = -bandWidth + (width + bandWidth) * maskProgress
        maskPaint.shader = LinearGradient(
            start, 0f, start + bandWidth, 0f,
            intArrayOf(Color.TRANSPARENT, 0x66FFFFFF, Color.TRANSPARENT), null, Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
    }
}
