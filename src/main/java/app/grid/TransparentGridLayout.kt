/*
 * Lays see-through cells over its parent's first child, so that only the divider lines from
 * BaseGridLayout show. setGrid stores the counts, sets bounds alignment, and registers a one-shot
 * pre-draw listener. When that listener runs, it copies the sibling's measured size, adds one
 * equally weighted cell per row and column, and invalidates. The animation methods are no-ops.
 */
package app.grid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat

/**
 * Grid of transparent cells, sized to the parent's first child, whose dividing lines
 * are drawn by [BaseGridLayout].
 */
class TransparentGridLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseGridLayout(context, attrs), GridAnimatable {

    fun setGrid(grid: Pair<Int, Int>) {
        rowCount = grid.first
        columnCount = grid.second
        scheduleCellPopulation()
        // This runs before the pre-draw listener fires, so the cells are added under bounds
        // alignment.
        alignmentMode = ALIGN_BOUNDS
    }

    override fun resetAnimation() {}
    override fun startAnimation() {}
    override fun cancelAnimation() {}

    // ── private ────────────────────────────────────────────────────────────────

    private fun scheduleCellPopulation() {
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewTreeObserver.removeOnPreDrawListener(this)
                // The sibling's size is read only at pre-draw, after layout, so it is already
                // measured.
                val firstChild = (parent as android.view.ViewGroup).getChildAt(0)
                layoutParams = if (parent is FrameLayout) {
                    FrameLayout.LayoutParams(firstChild.width, firstChild.height)
                } else {
                    RelativeLayout.LayoutParams(firstChild.width, firstChild.height)
                }
                for (row in 0 until rowCount) {
                    for (col in 0 until columnCount) {
                        addView(
                            buildCellView(context),
                            LayoutParams(spec(row, 1f), spec(col, 1f))
                        )
                    }
                }
                invalidate()
                return true
            }
        })
    }

    /**
     * The base class draws its lines before the children, so these cells must stay transparent for
     * the lines to show.
     */
    private fun buildCellView(context: Context): View =
        RelativeLayout(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        }
}
