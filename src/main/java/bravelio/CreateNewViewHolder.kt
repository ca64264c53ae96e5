/*
 * Binds the create-new-playlist row: it shows the item's icon and title on a transparent cover,
 * hides the completed marker, and sends row taps to the constructor callback.
 */
package bravelio

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlaylistListItemBinding
import app.renvoria.viewdata.PlaylistItem

internal class CreateNewViewHolder(
    private val binding: PlaylistListItemBinding,
    private val onItemSelected: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PlaylistItem.CreatePlaylistItem) {
        binding.coverContainer.setBackgroundColor(Color.TRANSPARENT)
        binding.coverImage.setImageResource(item.iconResId)
        binding.title.setText(item.titleResId)
        // INVISIBLE keeps the status view's space in the layout, unlike GONE.
        binding.completedStatus.visibility = View.INVISIBLE

        binding.root.setOnClickListener {
            onItemSelected.invoke()
        }
    }
}
