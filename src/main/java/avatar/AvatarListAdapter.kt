/*
 * Shows avatar cards in a RecyclerView: each row inflates the card layout and is bound by an
 * AvatarViewHolder, which hands taps back through the constructor callback. List updates are
 * diffed by the callback below.
 */
package avatar

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ui.binding.CardLayoutBinding
import app.android.getLayoutInflater

class AvatarListAdapter(private val onAvatarSelected: (RecyclerViewAvatarData) -> Unit) :
    ListAdapter<RecyclerViewAvatarData, AvatarViewHolder>(itemCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val binding = CardLayoutBinding.inflate(parent.getLayoutInflater(), parent, false)
        return AvatarViewHolder(binding, onAvatarSelected)
    }

    /**
     * Stops any float and resets the card's offset before the holder shows another item.
     */
    override fun onViewRecycled(holder: AvatarViewHolder) {
        holder.release()
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private val itemCallback =
            object : DiffUtil.ItemCallback<RecyclerViewAvatarData>() {
                // Same id means the same avatar, so an edited item is redrawn in place rather than
                // removed and reinserted.
                override fun areItemsTheSame(
                    oldItem: RecyclerViewAvatarData,
                    newItem: RecyclerViewAvatarData
                ) = oldItem.id == newItem.id

                // Data-class equality compares every constructor field, so flipping the lock,
                // selector or float flag triggers a rebind.
                override fun areContentsTheSame(
                    oldItem: RecyclerViewAvatarData,
                    newItem: RecyclerViewAvatarData
                ) = oldItem == newItem
            }
    }
}
