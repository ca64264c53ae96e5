/*
 * Adds a gap on the leading side of every RecyclerView item except the first.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DirectionalSpacingDecoration(private val spacing: Int, private val isLtrLanguage: () -> Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 gets no offset; any later item gets spacing on its left when isLtrLanguage
        // returns true, otherwise on its right.
        if (parent.getChildAdapterPosition(view) > 0) {
            if (isLtrLanguage()) {
                outRect.left = spacing
            } else {
                outRect.right = spacing
            }
        }
    }


}
