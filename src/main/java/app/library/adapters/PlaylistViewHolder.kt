/*
 * Binds a sent playlist row with its content count, title and cover. A dark overlay and an expired
 * status appear once a nonzero endTime has passed. Otherwise the status is completed or sent,
 * based on the invited and finished counts. A tap passes the playlist instance to onItemSelected.
 */
package app.library.adapters

import androidx.core.view.isVisible
import app.renvoria.viewdata.PlaylistItem
import app.studygroups.mapper.toImageMetadata
import app.ui.binding.PlaylistListItemBinding2
import com.renvoria.kids.R
import playlist.PlaylistInstance

class PlaylistViewHolder(
    binding : PlaylistListItemBinding2,
    private val onItemSelected : (PlaylistInstance) -> Unit
) : BasePlaylistViewHolder(binding) {

    override fun bind(item : PlaylistItem) {
        (item as PlaylistItem.InstanceItem).data.apply {
            setCountAndTitle(content.size, title)
            setCover(cover.toImageMetadata()?.image ?: "")

            // An end time of 0 means the playlist never expires
            val isExpired = (endTime ?: 0) != 0L && (endTime ?: 0) <= System.currentTimeMillis()

            binding.overlay.isVisible = isExpired
            setStatus(invitedCount, finishedCount, isExpired)

            binding.root.setOnClickListener { onItemSelected(this) }
        }
    }

    private fun setStatus(
        invitedCount : Int,
        completedCount : Int,
        isExpired : Boolean
    ) {
        // Expiry is checked first, so an expired playlist shows expired even when everyone
        // finished. Equal counts, including 0 invited and 0 finished, show completed. For example,
        // 3 invited and 2 finished shows sent.
        when {
            isExpired -> {
                setStatus(
                    R.color.gray3,
                    R.color.white,
                    R.string.kids_playlists_list_expired_status
                )
            }
            invitedCount == completedCount -> {
                setStatus(
                    R.color.kids_dark_green,
                    R.color.white,
                    R.string.kids_playlists_list_completed_status
                )
            }
            else -> {
                setStatus(
                    R.color.colorBlue2,
                    R.color.white,
                    R.string.kids_playlists_list_sent_status
                )
            }
        }
    }

}
