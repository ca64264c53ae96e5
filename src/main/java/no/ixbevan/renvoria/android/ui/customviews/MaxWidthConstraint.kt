/*
 * Gives every view referenced by this helper the same width before each layout pass. It reads the
 * current widths from the constraint widgets, takes the largest and applies it to all referenced
 * views. For example, widths 120, 180 and 150 all become 180.
 */
package no.ixbevan.renvoria.android.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.setWidth

class MaxWidthConstraint
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintHelper(context, attrs, defStyleAttr) {

    override fun updatePreLayout(container: ConstraintLayout) {
        referencedIds
            .asSequence()
            .map { container.getViewById(it) }
            .map { container.getViewWidget(it) }
            .map(ConstraintWidget::getWidth)
            .max().let { width ->

                referencedIds
                    .asSequence()
                    .map { container.getViewById(it) }
                    .forEach { it.setWidth(width) }
            }
    }
}
