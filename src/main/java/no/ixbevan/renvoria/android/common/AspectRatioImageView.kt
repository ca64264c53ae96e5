/*
 * Image view that takes a positive width-to-height ratio from its XML attribute or from
 * aspectRatio, and computes whichever measured dimension arrives as zero from the other one before
 * normal measuring.
 */
package no.ixbevan.renvoria.android.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.renvoria.kids.R

open class AspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Width divided by height; 0 or below turns the ratio logic off.
     */
    var aspectRatio: Float = 0f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0)
            .apply {
                try {
                    // Reads the first attribute of the styleable; recycle in finally frees the
                    // TypedArray even if reading throws.
                    aspectRatio = getFloat(0, 0f)
                } finally {
                    recycle()
                }
            }
    }

    // Derives the missing dimension from the other one using width / height
    override fun onMeasure(wMeasureSpec: Int, hMeasureSpec: Int) {
        if (aspectRatio > 0) {
            val widthSize = MeasureSpec.getSize(wMeasureSpec)
            val heightSize = MeasureSpec.getSize(hMeasureSpec)

            var newHeightSpec = hMeasureSpec
            var newWidthSpec = wMeasureSpec

            if (heightSize == 0) {
                // A height spec of size 0 gets width / ratio with its original mode, e.g. width
                // 300 and ratio 1.5 give height 200.
                newHeightSpec = MeasureSpec.makeMeasureSpec((widthSize / aspectRatio).toInt(), MeasureSpec.getMode(hMeasureSpec))
            } else if (widthSize == 0) {
                newWidthSpec = MeasureSpec.makeMeasureSpec((heightSize * aspectRatio).toInt(), MeasureSpec.getMode(wMeasureSpec))
            }
            super.onMeasure(newWidthSpec, newHeightSpec)
        } else {
            super.onMeasure(wMeasureSpec, hMeasureSpec)
        }
    }

}
