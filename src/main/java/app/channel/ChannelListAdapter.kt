/*
 * Shows short channel cards in a RecyclerView: ListAdapter compares each submitted list with the
 * companion callback, and every holder is created with the same click callback and then bound to
 * the item at its position.
 */
package app.channel

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.renvoria.channel.ChannelCardShortViewHolderUiData
import app.renvoria.channel.ChannelCardShortViewHolder
import channel.ChannelId

class ChannelListAdapter(
    private val onChannelClicked: (ChannelId) -> Unit
) : ListAdapter<ChannelCardShortViewHolderUiData, ChannelCardShortViewHolder>(diffCallback) {

    /**
     * Every view type gets the same holder, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelCardShortViewHolder {
        return ChannelCardShortViewHolder.create(
            parent = parent,
            onChannelClicked = onChannelClicked
        )
    }

    override fun onBindViewHolder(holder: ChannelCardShortViewHolder, position: Int) {
        val channel = getItem(position)
        holder.bind(channel)
    }

    companion object {
        /**
         * Identity is the id alone, so a channel whose other fields change is rebound in place
         * rather than removed and reinserted; content equality relies on the item's equals.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ChannelCardShortViewHolderUiData>() {
            override fun areItemsTheSame(
                oldItem: ChannelCardShortViewHolderUiData,
                newItem: ChannelCardShortViewHolderUiData
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ChannelCardShortViewHolderUiData,
                newItem: ChannelCardShortViewHolderUiData
            ): Boolean {
                return (oldItem == newItem)
            }
        }
    }
}
