/*
 * Image view that clips its content to a circle by drawing a white circle and then compositing the
 * image onto it through a SRC_IN layer, so only image pixels inside the circle remain. The circle
 * is sized to the drawable's on-screen bounds made square, or to the canvas clip when there is no
 * drawable. While masking with fitCenterEnabled, the scale type is pinned to FIT_CENTER, and any
 * requested type is remembered and restored once masking is turned off.
 */
package no.ixbevan.renvoria.android.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.renvoria.kids.R
import app.android.getStyledAttributes
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView

/**
 * Clips the image to a circle by drawing it through a circular mask drawable,
 * without the need to pass clipToOutline.
 */
open class CircleMaskedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RenvoriaCompatImageView(context, attrs) {

    companion object {
        /**
         * Shared by all instances and loaded once; its bounds are reset before every draw.
         */
        private var circleMaskDrawable: Drawable? = null
    }

    private var applyMask: Boolean = true
    private var maskPaint: Paint? = null
    /**
     * Last scale type asked for, restored when the mask is turned off.
     */
    private var originalScaleType = scaleType
    private var fitCenterEnabled = true

    init {
        context.getStyledAttributes(attrs, R.styleable.CircleMaskedImageView) {
            setApplyMask(getBoolean(0, applyMask))
            fitCenterEnabled = getBoolean(1, fitCenterEnabled)
        }
    }

    private fun Drawable.getMaskedBounds(): Rect {
        val imageBounds = RectF()
        // Maps the drawable's own bounds through the image matrix into view coordinates, rounding
        // outward to whole pixels.
        imageMatrix.mapRect(imageBounds, RectF(bounds))
        val scaledBounds = Rect()
        imageBounds.roundOut(scaledBounds)
        return scaledBounds
    }

    private fun initMask() {
        if (circleMaskDrawable == null) {
            circleMaskDrawable = ResourcesCompat.getDrawable(context.resources, R.drawable.circle_white, null)
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        if (maskPaint == null) {
            maskPaint = Paint().apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                isAntiAlias = true
            }
        }
    }

    private fun Rect.makeSquare(): Rect = apply {
        val w = width()
        val h = height()

        // Trims the longer side evenly around the centre, e.g. 100x60 becomes 60x60 with left and
        // right each moved in by 20.
        if (w > h) {
            left += (w - h) / 2
            right -= (w - h) / 2
        } else {
            top += (h - w) / 2
            bottom -= (h - w) / 2
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (applyMask && circleMaskDrawable != null) {
            val bounds = drawable?.getMaskedBounds() ?: canvas.clipBounds
            bounds.makeSquare()

            circleMaskDrawable!!.bounds = bounds
            circleMaskDrawable!!.draw(canvas)
            // On restore, the layer holding the image is blended with SRC_IN onto the circle,
            // keeping image pixels only where the circle was drawn.
            canvas.saveLayer(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), maskPaint, Canvas.ALL_SAVE_FLAG)

            super.onDraw(canvas)
            canvas.restore()

        } else {
            super.onDraw(canvas)
        }
    }

    fun setApplyMask(applyMask: Boolean) {
        this.applyMask = applyMask
        if (applyMask) {
            initMask()
            if (fitCenterEnabled) {
                super.setScaleType(ImageView.ScaleType.FIT_CENTER)
            }
        } else {
            originalScaleType?.let {
                super.setScaleType(it)
            }
        }
    }

    override fun setScaleType(scaleType: ImageView.ScaleType?) {
        originalScaleType = scaleType
        if (!applyMask || !fitCenterEnabled) {
            super.setScaleType(scaleType)
        }
    }
}
