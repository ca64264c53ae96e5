/*
 * Lays a solid-coloured grid over its parent's first child, with each cell's opacity rising in
 * row-major order from the top-left cell to the bottom-right one. setGrid stores the row and
 * column counts, then registers a one-shot pre-draw listener. On the next pre-draw that listener
 * copies the first sibling's measured size into this view's layout params, adds one weighted cell
 * per position, and invalidates. The GridAnimatable methods do nothing here.
 */
package app.grid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.RelativeLayout
import com.renvoria.kids.R

/**
 * Grid whose cells transition from fully-transparent (top-left) to fully-opaque (bottom-right).
 * Uses [R.color.purple3] as the base colour.
 */
class GradientGridLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : GridLayout(context, attrs), GridAnimatable {

    fun setGrid(grid: Pair<Int, Int>) {
        rowCount    = grid.first
        columnCount = grid.second
        scheduleCellPopulation()
    }

    override fun resetAnimation() {}
    override fun startAnimation() {}
    override fun cancelAnimation() {}

    // ── private ────────────────────────────────────────────────────────────────

    private fun scheduleCellPopulation() {
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewTreeObserver.removeOnPreDrawListener(this)
                // The parent must be a ViewGroup with at least one child. Its size is read at
                // pre-draw time, after layout, so the width and height are already measured.
                val firstChild = (parent as android.view.ViewGroup).getChildAt(0)
                layoutParams = if (parent is FrameLayout) {
                    FrameLayout.LayoutParams(firstChild.width, firstChild.height)
                } else {
                    RelativeLayout.LayoutParams(firstChild.width, firstChild.height)
                }
                for (row in 0 until rowCount) {
                    for (col in 0 until columnCount) {
                        // A weight of 1f on both specs makes all cells share the width and height
                        // equally.
                        addView(
                            buildGradientCell(context, row, col),
                            LayoutParams(spec(row, 1f), spec(col, 1f))
                        )
                    }
                }
                invalidate()
                return true
            }
        })
    }

    private fun buildGradientCell(context: Context, row: Int, col: Int): View =
        RelativeLayout(context).apply {
            setBackgroundColor(resources.getColor(R.color.purple3))
            // Alpha is index / (cells - 1). In a 2x3 grid, cell (0,1) has index 1 and alpha 1/5 =
            // 0.2, and cell (1,2) has index 5 and alpha 1.
            val index = row * columnCount + col
            // A single cell would make the divisor zero, so it is given alpha 0 directly.
            alpha = if (rowCount == 1 && columnCount == 1) {
                0f
            } else {
                index.toFloat() / (rowCount * columnCount - 1).toFloat()
            }
        }
}
