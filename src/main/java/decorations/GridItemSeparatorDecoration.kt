package decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Separates the items of a grid with spanCount columns by separator pixels; with includeEdge the
 * outer edges get the same gap. Columns run right to left in a right-to-left layout.
 */
class GridItemSeparatorDecoration(
    private val context: Context,
    private var spanCount: Int,
    private val separator: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    /** For a grid whose column count changed (rotation, resizing); offsets follow on the next layout. */
    fun setSpanCount(spanCount: Int) {
        this.spanCount = spanCount
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) return
        val column = position % spanCount
        val start: Int
        val end: Int
        if (includeEdge) {
            start = separator - column * separator / spanCount
            end = (column + 1) * separator / spanCount
            if (position < spanCount) outRect.top = separator
            outRect.bottom = separator
        } else {
            start = column * separator / spanCount
            end = separator - (column + 1) * separator / spanCount
            if (position >= spanCount) outRect.top = separator
        }
        val isRtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        outRect.left = if (isRtl) end else start
        outRect.right = if (isRtl) start else end
    }
}
