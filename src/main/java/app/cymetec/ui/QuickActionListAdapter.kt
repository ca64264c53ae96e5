/*
 * Binds QuickAction items into inflated quick-action rows, each forwarding its click to the single
 * callback given at construction. Rows are built by inflating the binding without attaching it to
 * the parent, and the RecyclerView attaches them itself.
 */
package app.cymetec.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.CymeTecQuickActionBinding

class QuickActionListAdapter(private val onQuickActionClicked: (QuickAction) -> Unit) :
    ListAdapter<QuickAction, QuickActionViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickActionViewHolder {
        return QuickActionViewHolder.create(
            CymeTecQuickActionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: QuickActionViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it, onQuickActionClicked)
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<QuickAction>() {
            override fun areItemsTheSame(
                oldItem: QuickAction,
                newItem: QuickAction
            ): Boolean {
                // Both checks use reference identity. An item counts as the same and unchanged
                // only when the new list holds the very same instance. An equal but newly created
                // object is treated as a removal plus an insertion.
                return oldItem === newItem
            }

            override fun areContentsTheSame(
                oldItem: QuickAction,
                newItem: QuickAction
            ): Boolean {
                return oldItem === newItem
            }
        }
    }
}
