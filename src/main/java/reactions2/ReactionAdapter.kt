/*
 * Shows reaction options in a RecyclerView list, diffing items by id and by full content and
 * forwarding taps on any row to one adapter-level listener.
 */
package reactions2

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.android.getLayoutInflater
import app.ui.binding.ReactionOptionItemBinding

class ReactionAdapter : ListAdapter<ReactionViewHolderData, ReactionViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ReactionViewHolderData>() {
            override fun areItemsTheSame(
                oldItem: ReactionViewHolderData,
                newItem: ReactionViewHolderData
            ) = oldItem.id == newItem.id

            // Data class equality compares every field, so toggling isSelected on an item with the
            // same id rebinds that row.
            override fun areContentsTheSame(
                oldItem: ReactionViewHolderData,
                newItem: ReactionViewHolderData
            ) = oldItem == newItem
        }
    }

    private var clickListener: ((ReactionViewHolderData) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionViewHolder {
        return ReactionViewHolder(ReactionOptionItemBinding.inflate(parent.getLayoutInflater(), parent, false))
    }

    override fun onBindViewHolder(holder: ReactionViewHolder, position: Int) {
        val reaction = getItem(position)

        reaction?.let {
            holder.bind(it)
            // The adapter listener is read at click time, so setting it after rows are bound still
            // takes effect.
            holder.setClickListener { clickListener?.invoke(it) }
        }
    }

    fun setClickListener(listener: (ReactionViewHolderData) -> Unit) {
        this.clickListener = listener
    }
}
