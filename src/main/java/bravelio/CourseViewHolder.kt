/*
 * Binds one playlist instance row in a RecyclerView: cover image, title, a completion marker, and
 * a click that hands the instance to the supplied callback.
 */
package bravelio

import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import app.api.loadImageWithListener
import app.renvoria.viewdata.PlaylistItem
import app.studygroups.mapper.toImageMetadata
import app.ui.binding.PlaylistListItemBinding
import playlist.PlaylistInstance

class CourseViewHolder(
    private val binding: PlaylistListItemBinding,
    private val onItemSelected: (PlaylistInstance) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PlaylistItem.InstanceItem) {
        val playlist = item.data
        // A null cover or null metadata yields an empty URL string rather than skipping the load.
        binding.coverImage.loadImageWithListener(
            url = playlist.cover.toImageMetadata()?.image.orEmpty(),
        )
        binding.title.text = playlist.title
        // Shown only when finishedCount equals invitedCount: 5 of 5 shows it, 3 of 5 hides it
        // while keeping its layout space.
        binding.completedStatus.isInvisible = playlist.finishedCount != playlist.invitedCount
        binding.root.setOnClickListener { onItemSelected(playlist) }
    }
}
