/*
 * Indicator row that paints every position up to and including the current index as highlighted,
 * inheriting all layout and drawing from IndicatorView.
 */
package no.ixbevan.renvoria.android.game

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import no.ixbevan.renvoria.android.ui.components.IndicatorView

class BrainstormIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
): IndicatorView(context, attrs, defStyleAttr) {

    /**
     * Uses <= rather than ==, so with index 2, positions 0, 1 and 2 get highlightedPaint and later
     * ones get indicatorPaint.
     */
    override fun paintFor(indicatorIndex: Int): Paint = if (indicatorIndex <= index) highlightedPaint else indicatorPaint
}
