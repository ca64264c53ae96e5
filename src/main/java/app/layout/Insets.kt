package app.layout

import android.view.View
import android.view.ViewGroup
import app.android.DimensionUtils

/**
 * Start, top, end and bottom spacing in dp, for a view's margins or padding.
 */
data class Insets(
    private val start: Int = 0,
    private val top: Int = 0,
    private val end: Int = 0,
    private val bottom: Int = 0,
) {
    fun start() = start
    fun top() = top
    fun end() = end
    fun bottom() = bottom

    /** True when the view's margins differ from these insets in px. */
    fun needsMarginUpdate(view: View): Boolean {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return true
        return !matches(params.marginStart, params.topMargin, params.marginEnd, params.bottomMargin)
    }

    /** True when the view's padding differs from these insets in px. */
    fun needsPaddingUpdate(view: View): Boolean =
        !matches(view.paddingStart, view.paddingTop, view.paddingEnd, view.paddingBottom)

    private fun matches(startPx: Int, topPx: Int, endPx: Int, bottomPx: Int) =
        startPx == DimensionUtils.dpToPxRounded(start) && topPx == DimensionUtils.dpToPxRounded(top) &&
            endPx == DimensionUtils.dpToPxRounded(end) && bottomPx == DimensionUtils.dpToPxRounded(bottom)
}
