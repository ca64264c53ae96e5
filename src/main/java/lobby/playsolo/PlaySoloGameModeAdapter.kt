/*
 * Feeds PlaySoloGameModeItemUiData items to a RecyclerView. Every holder it creates shares one
 * click callback, and ListAdapter diffs each submitted list with the callback below.
 */
package lobby.playsolo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.PlaySoloItemBinding

class PlaySoloGameModeAdapter(
    private val onItemClick : (PlaySoloGameModeItemUiData) -> Unit
) : ListAdapter<PlaySoloGameModeItemUiData, PlaySoloGameModeViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaySoloGameModeViewHolder {
        val binding = PlaySoloItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlaySoloGameModeViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: PlaySoloGameModeViewHolder, position: Int) {
        val playSoloGameModeItem = getItem(position)
        playSoloGameModeItem?.let { holder.bind(it) }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<PlaySoloGameModeItemUiData>() {
            override fun areItemsTheSame(
                oldItem: PlaySoloGameModeItemUiData,
                newItem: PlaySoloGameModeItemUiData
            ): Boolean {
                // Identity is descriptionResId, which resolves to titleId; two items with the same
                // titleId, or both null, count as one item.
                return oldItem.descriptionResId == newItem.descriptionResId
            }

            override fun areContentsTheSame(
                oldItem: PlaySoloGameModeItemUiData,
                newItem: PlaySoloGameModeItemUiData
            ): Boolean {
                // Data-class equality covers every constructor property, so an item that only
                // changes isGameAvailable is rebound in place rather than replaced.
                return oldItem == newItem
            }
        }
    }
}
