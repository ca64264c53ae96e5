/*
 * Caps each referenced view's width at a fraction of the container's width before layout, leaving
 * narrower views unchanged. The fraction comes from the percentWidth attribute and defaults to
 * 0.7.
 */
package no.ixbevan.renvoria.android.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.setWidth
import com.renvoria.kids.R

class PercentWidthConstraintHelper
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintHelper(context, attrs, defStyleAttr) {

    // This default is kept in init when the attribute is not set.
    private var percentWidth: Float = .7f

    // The TypedArray is recycled in finally, so it is released even if reading the attribute
    // fails.
    init {
        context.obtainStyledAttributes(attrs, R.styleable.PercentWidthConstraintHelper, 0, 0).apply {
            try {
                percentWidth = getFloat(R.styleable.PercentWidthConstraintHelper_percentWidth, percentWidth)
            } finally {
                recycle()
            }
        }
    }

    override fun updatePreLayout(container: ConstraintLayout) {
        referencedIds
            .asSequence()
            .map { container.getViewById(it) }
            .forEach { view ->
                with(container) {
                    // Inside with(container), width is the container's width. With 1000px × 0.7 =
                    // 700, an 850px view is set to 700 while a 600px view keeps its width.
                    val percentedWidth = width * percentWidth
                    if(view.width > percentedWidth) view.setWidth(percentedWidth.toInt())
                }
            }
    }
}
