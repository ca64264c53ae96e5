/*
 * Fills a LinearLayout with item views of equal height, separated by spacer views of a fixed
 * height.
 */
package app.ui

import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.viewbinding.ViewBinding

fun LinearLayout.addEvenlySpacedViews(
    @DimenRes spacingRes: Int,
    numberOfViews: Int,
    itemBindings: List<ViewBinding>,
    totalHeight: Int
) {
    // Item height is the total minus the gaps, split evenly: totalHeight 1000, spacing 20 and 3
    // views give (1000 - 40) / 3 = 320, and integer division drops any remainder.
    itemBindings.forEachIndexed { index, viewBinding ->
        val itemHeight = (totalHeight - context.resources.getDimensionPixelSize(spacingRes) * (numberOfViews - 1)) / numberOfViews

        viewBinding.root.setLayoutHeight(itemHeight)
        addView(viewBinding.root)

        // The last gap is skipped by comparing the index with numberOfViews, not with the list
        // size.
        if (index != numberOfViews - 1) {
            addView(
                LinearLayout(context).apply {
                    layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            context.resources.getDimensionPixelSize(spacingRes)
                        )
                }
            )
        }
    }
}
