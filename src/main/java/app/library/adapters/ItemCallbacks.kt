/*
 * Paging adapter for a mixed playlist list of drafts and instances. Both kinds share
 * PlaylistListItemBinding2 but get different holders, chosen through the view type numbers. Each
 * holder receives its own selection callback, one typed for CampaignCourseData and one for
 * PlaylistInstance. The diff keys drafts by data.id and instances by playlistInstanceId, so a
 * draft and an instance never match each other.
 */
package app.library.adapters

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.android.getLayoutInflater
import app.badges.CampaignCourseData
import app.renvoria.viewdata.PlaylistItem
import app.ui.binding.PlaylistListItemBinding2
import playlist.PlaylistInstance

class ItemCallbacks(
    private val onDraftItemSelected: (CampaignCourseData) -> Unit,
    private val onInstanceItemSelected: (PlaylistInstance) -> Unit
) : PagingDataAdapter<PlaylistItem, BasePlaylistViewHolder>(diffCallback) {

    // View type 1 is a draft item, view type 2 an instance item
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null item, or a subtype other than the two listed, reaches else and throws
        // IllegalArgumentException.
        return when (item) {
            is PlaylistItem.DraftItem -> 1
            is PlaylistItem.InstanceItem -> 2
            else -> throw IllegalArgumentException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePlaylistViewHolder {
        val binding = PlaylistListItemBinding2.inflate(parent.getLayoutInflater(), parent, false)
        // These numbers must match those returned by getItemViewType; any other value throws.
        return when (viewType) {
            1 -> DraftPlaylistViewHolder(binding, onDraftItemSelected)
            2 -> PlaylistViewHolder(binding, onInstanceItemSelected)
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: BasePlaylistViewHolder, position: Int) = bindItem(holder, position)

    fun bindItem(holder: BasePlaylistViewHolder, position: Int) {
        // A null item skips binding.
        getItem(position)?.let { item ->
            holder.bind(item)
        }
    }

    private companion object {

        private val diffCallback: DiffUtil.ItemCallback<PlaylistItem> = object : DiffUtil.ItemCallback<PlaylistItem>() {
            override fun areItemsTheSame(oldItem: PlaylistItem, newItem: PlaylistItem): Boolean {
                // Ids are only compared within the same subtype, so a draft and an instance with
                // equal ids stay separate rows.
                return (oldItem is PlaylistItem.DraftItem && newItem is PlaylistItem.DraftItem && oldItem.data.id == newItem.data.id) ||
                    (oldItem is PlaylistItem.InstanceItem && newItem is PlaylistItem.InstanceItem && oldItem.data.playlistInstanceId == newItem.data.playlistInstanceId)
            }

            override fun areContentsTheSame(oldItem: PlaylistItem, newItem: PlaylistItem): Boolean {
                // Uses equals on data, so any change in a field that takes part in equals rebinds
                // the row.
                return (oldItem is PlaylistItem.DraftItem && newItem is PlaylistItem.DraftItem && oldItem.data == newItem.data) ||
                    (oldItem is PlaylistItem.InstanceItem && newItem is PlaylistItem.InstanceItem && oldItem.data == newItem.data)
            }
        }
    }
}
