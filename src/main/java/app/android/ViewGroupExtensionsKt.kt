/*
 * Helpers for walking a ViewGroup's children and adjusting its padding and margins. Each
 * single-side margin setter casts layoutParams to MarginLayoutParams, changes one side, and
 * reassigns layoutParams so the change is applied; the cast fails if the params are not margin
 * params. setMargins differs: it converts dp values and sets all four sides at once, treating a
 * null side as zero.
 */
package app.android

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes

/**
 * Returns a snapshot list, so later additions or removals of children do not change it.
 */
fun ViewGroup.getChildViews(): List<View> {
    val list = mutableListOf<View>()

    forEachChild { list.add(it) }

    return list
}

fun ViewGroup.forEachChild(action: (View) -> Unit) {
    for (i in 0 until childCount) {
        action(getChildAt(i))
    }
}

fun ViewGroup.setTopPadding(topPadding: Int) {
    this.setPaddingRelative(paddingStart, topPadding, paddingEnd, paddingBottom)
}

/**
 * Children are collected first and removed afterwards, so removing one does not shift the indices
 * of a loop still walking the children.
 */
fun ViewGroup.removeViewsWithId(@IdRes viewId: Int) =
    getChildViews().filter { it.id == viewId }.forEach {
        removeView(it)
    }

fun ViewGroup.setBottomMargin(bottomMargin: Int) {
    val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        // Inside apply, layoutParams resolves to the ViewGroup's own params, the same object, so
        // these lines write the current values back and only bottomMargin ends up changed.
        val spread = this.also {
            it.marginStart = this.marginStart
            it.topMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin.orZero()
            it.marginEnd = this.marginEnd
        }

        spread.bottomMargin = bottomMargin
    }

    layoutParams = params
}

fun ViewGroup.setEndMargin(endMarginTopDp: Int) {
    val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        val spread = this.also {
            it.marginStart = this.marginStart
            it.topMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin.orZero()
            it.bottomMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin.orZero()
        }

        // The value goes into marginEnd as given, without the dpToPxRounded conversion that
        // setMargins applies.
        spread.marginEnd = endMarginTopDp
    }

    layoutParams = params
}

fun View.setMargins(top: Int?, start: Int?, end: Int?, bottom: Int?) {
    val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        val spread = also {
            // A null side becomes 0 rather than keeping its old margin; for example setMargins(8,
            // null, null, null) sets top to the converted 8 and start, end and bottom to 0.
            it.marginStart = start?.dpToPxRounded().orZero()
            it.topMargin = top?.dpToPxRounded().orZero()
            it.marginEnd = end?.dpToPxRounded().orZero()
            it.bottomMargin = bottom?.dpToPxRounded().orZero()
        }
        spread
    }
    layoutParams = params
}

fun ViewGroup.setStartMargin(startMarginTopDp: Int) {
    val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        val spread = this.also {
            it.topMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin.orZero()
            it.marginEnd = this.marginEnd
            it.bottomMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin.orZero()
        }

        spread.marginStart = startMarginTopDp
    }

    layoutParams = params
}

fun ViewGroup.setTopMargin(topMargin: Int) {
    val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        val spread = this.also {
            it.marginStart = this.marginStart
            it.marginEnd = this.marginEnd
            it.bottomMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin.orZero()
        }

        spread.topMargin = topMargin
    }

    layoutParams = params
}
