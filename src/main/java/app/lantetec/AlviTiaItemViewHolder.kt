/*
 * Binds one AlviTia level tile: it loads the cover image from a URL, picks a status icon from the
 * level status and reports taps with the bound data.
 */
package app.lantetec

import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R
import app.collection.ItemStatus
import app.ui.binding.AlviTiaItemBinding
import app.android.DimensionUtils
import app.android.setSafeClickListener
import app.api.loadImageResource
import app.api.loadImageWithListener

class AlviTiaItemViewHolder(
    private val binding: AlviTiaItemBinding,
    private val onAlviTiaItemSelected: (RecyclerViewAlviTiaItemData) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(data: RecyclerViewAlviTiaItemData) {
        binding.image.loadImageWithListener(data.data.coverImageURL)
        when (data.data.levelStatus) {
            ItemStatus.COMPLETED -> {
                // Completed levels get a 2dp inset on every side around the star, while locked
                // levels reset the padding to zero, so a reused holder does not keep the star
                // inset.
                val padding = DimensionUtils.dpToPxRounded(2)
                binding.icon.setPadding(padding, padding, padding, padding)
                binding.icon.loadImageResource(R.drawable.ic_star)
            }

            // Open levels show no icon, and the padding stays as an earlier bind left it.
            ItemStatus.OPEN -> binding.icon.setImageDrawable(null)
            ItemStatus.LOCKED -> {
                binding.icon.setPadding(0, 0, 0, 0)
                binding.icon.loadImageResource(R.drawable.ic_lock)
            }
        }
        binding.root.setSafeClickListener { onAlviTiaItemSelected(data) }
    }
}
