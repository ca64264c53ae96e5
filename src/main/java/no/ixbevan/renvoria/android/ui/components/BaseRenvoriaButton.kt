/*
 * Text-based button whose height and text size follow one of three ButtonSize presets. A preset
 * can come from the sizeParams XML attribute or from the public property. Without a preset,
 * onMeasure infers one from the height the parent proposes. If no preset matches, it forces the
 * large height unless the size is locked. Text size is reapplied on every measure pass, so it
 * stays in step with the chosen height.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import buttons.ButtonSize
import res.Styleable
import app.android.DimensionUtils
import app.android.getContextColor

/**
 * Base control for default styled RenvoriaTextView
 * Default size - Large
 */
abstract class BaseRenvoriaButton constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : RenvoriaTextView(context, attrs, defStyleAttr) {

    /**
     * Preset heights are converted to pixels once using the display density, so onMeasure can
     * compare them with spec heights.
     */
    private val smallHeightPx = DimensionUtils.scaleRounded(ButtonSize.SMALL.height, resources.displayMetrics.density)
    private val mediumHeightPx = DimensionUtils.scaleRounded(ButtonSize.MEDIUM.height, resources.displayMetrics.density)
    private val largeHeightPx = DimensionUtils.scaleRounded(ButtonSize.LARGE.height, resources.displayMetrics.density)

    private var sizeLocked = false
    /**
     * A new value takes effect on the next measure pass, which applies both the text size and an
     * exact height.
     */
    var sizeParams: ButtonSize? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.BaseRenvoriaButton, 0, 0)
        try {
            val sizeParamsValue = typedArray.getInt(Styleable.BaseRenvoriaButton_sizeParams, -1)
            // Attribute values 0, 1 and 2 map to the three presets. A missing or other value gives
            // null, which defers to height inference in onMeasure.
            sizeParams = when (sizeParamsValue) {
                0 -> ButtonSize.SMALL
                1 -> ButtonSize.MEDIUM
                2 -> ButtonSize.LARGE
                else -> null
            }
            sizeParams?.let { setTextSize(it.textSize) }

            sizeLocked = typedArray.getBoolean(Styleable.BaseRenvoriaButton_sizeLocked, false)
        } finally {
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val cachedSizeParams = sizeParams

        if (cachedSizeParams != null) {
            cachedSizeParams.let {
                setTextSize(it.textSize)
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DimensionUtils.dpToPxRounded(it.height), MeasureSpec.EXACTLY))
            }
        } else {
            // Matching is exact in pixels. For example, a spec height equal to mediumHeightPx
            // picks the medium text size and keeps the parent's spec unchanged.
            if (height == smallHeightPx || height == mediumHeightPx || height == largeHeightPx) {
                setTextSize(
                    when {
                        height == smallHeightPx -> ButtonSize.SMALL.textSize
                        height == mediumHeightPx -> ButtonSize.MEDIUM.textSize
                        height == largeHeightPx -> ButtonSize.LARGE.textSize
                        else -> ButtonSize.LARGE.textSize
                    },
                )
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            } else {
                // With no preset and an unrecognised height, an unlocked button is forced to the
                // large height, ignoring the parent's request.
                if (!sizeLocked) {
                    // The looked up resource name is not used
                    try {
                        resources.getResourceName(id)
                    } catch (e: Exception) {
                    }
                    setTextSize(ButtonSize.LARGE.textSize)
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(largeHeightPx, MeasureSpec.EXACTLY))
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                }
            }
        }
    }

    fun setTextColorRes(@ColorRes colorRes: Int) {
        setTextColor(getContextColor(colorRes))
    }

    /**
     * This only matters when sizeParams is null and the height matches no preset. The parent's
     * height is then kept instead of being forced to large.
     */
    fun lockSize() {
        sizeLocked = true
    }
}
