/*
 * A one-column grid layout manager for the new content dialog.
 */
package no.ixbevan.renvoria.android.creator

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NewContentDialogLayoutManager(context: Context?) : GridLayoutManager(context, 1) {
    /**
     * Zero is returned here and for the row count, replacing the grid's real sizes in what
     * accessibility services receive.
     */
    override fun getColumnCountForAccessibility(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        return 0
    }

    override fun getRowCountForAccessibility(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        return 0
    }
}
