/*
 * Wraps an inflated back-button layout as a RecyclerView row that can stretch across every column
 * of a staggered grid. create inflates it and forwards taps to a callback, and makeFullSpan widens
 * the row.
 */
package bellalor.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.android.getLayoutInflater
import app.ui.binding.GoalBackButtonBinding

internal class FullSpanViewHolder(private val binding: GoalBackButtonBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun makeFullSpan() {
        // The cast throws ClassCastException unless the item's layout params come from
        // StaggeredGridLayoutManager.
        val lp = itemView.layoutParams
        (lp as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
    }

    companion object {
        fun create(parent: ViewGroup, clickListener: () -> Unit): FullSpanViewHolder {
            val binding = GoalBackButtonBinding.inflate(parent.getLayoutInflater(), parent, false)
            binding.root.setOnClickListener { clickListener.invoke() }

            return FullSpanViewHolder(binding)
        }
    }
}
