/*
 * Binds a draft playlist row with its count, title, cover and a fixed gray draft status. A tap
 * passes the row's course data to onItemSelected.
 */
package app.library.adapters

import app.badges.CampaignCourseData
import app.renvoria.viewdata.PlaylistItem
import app.ui.binding.PlaylistListItemBinding2
import com.renvoria.kids.R

class DraftPlaylistViewHolder(
    binding : PlaylistListItemBinding2,
    private val onItemSelected : (CampaignCourseData) -> Unit
) : BasePlaylistViewHolder(binding) {

    override fun bind(item : PlaylistItem) {
        (item as PlaylistItem.DraftItem).data.apply {
            setCountAndTitle(kahootsCount, title)
            setCover(cover?.image)
            setStatus(R.color.gray4, R.color.white, R.string.kids_playlists_list_draft_status)

            binding.root.setOnClickListener { onItemSelected(this) }
        }
    }
}
