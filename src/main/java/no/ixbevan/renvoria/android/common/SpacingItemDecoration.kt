/*
 * Adds the same fixed bottom offset below every RecyclerView item, including the last, and leaves
 * the other sides at zero.
 */
package no.ixbevan.renvoria.android.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class SpacingItemDecoration(
    private val bottomSpacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = bottomSpacing
    }

}
