/*
 * Percent-based frame layout whose measured height can be capped by a maxHeight attribute.
 */
package no.ixbevan.renvoria.android.common

import android.content.Context
import android.util.AttributeSet
import com.renvoria.kids.R

class CustomPercentFrameLayout @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
    defaultStyle: Int = 0
) : androidx.percentlayout.widget.PercentFrameLayout(context, attrs, defaultStyle) {

    /**
     * Pixel cap read from the first styleable attribute; it is 0 when the attribute is absent or
     * no context is given, which means no cap.
     */
    val maxHeight = context?.obtainStyledAttributes(attrs, R.styleable.CustomPercentFrame, defaultStyle, 0)?.run {
        val size = getDimensionPixelSize(0, 0)
        recycle()
        size
    } ?: 0

    // Limits the measured size to max when max is positive and smaller than the spec's size
    private fun Int.clampMax(max: Int) =
        MeasureSpec.getSize(this).let { size ->
            if (max in 1..<size) MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(this))
            else this
        }

    /**
     * For example, max 200 with a spec size of 500 gives 200 in the same mode, while max 0 or max
     * 600 leaves the spec as it is.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        super.onMeasure(
            widthMeasureSpec,
            heightMeasureSpec.clampMax(maxHeight)
        )
}
