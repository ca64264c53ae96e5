package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/*
 *
 * Decoration is used to define uniform start and end spacing for items.
 *
 */

class UniformSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    /**
     * Every item gets the same left and right offset; top and bottom are left untouched.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spacing
        outRect.right = spacing
    }
}
