/*
 * Shows a list of icons, loading each IconItem's icon into its row. The diff treats equal items as
 * the same row and never reports a content change. A row is therefore rebound only when it is
 * treated as a new item.
 */
package app.library.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.android.getLayoutInflater
import app.api.loadImageResource
import app.renvoria.viewdata.IconItem
import app.ui.binding.PlaylistIconBinding

class IconListAdapter : ListAdapter<IconItem, IconListAdapter.IconViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder = IconViewHolder(
        PlaylistIconBinding.inflate(parent.getLayoutInflater(), parent, false)
    )

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) = bindItem(holder, position)

    fun bindItem(holder: IconViewHolder, position: Int) {
        // A null item skips binding.
        getItem(position)?.let { item ->
            holder.bind(item)
        }
    }

    class IconViewHolder(private val binding: PlaylistIconBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: IconItem) {
            binding.icon.loadImageResource(item.icon)
        }
    }

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<IconItem>() {

            // Identity is full equality of IconItem, so any change in an item makes it a new row.
            override fun areItemsTheSame(oldItem: IconItem, newItem: IconItem): Boolean = oldItem == newItem

            // Only pairs that passed areItemsTheSame reach this method, and those are already
            // equal.
            override fun areContentsTheSame(oldItem: IconItem, newItem: IconItem): Boolean = true
        }
    }
}
