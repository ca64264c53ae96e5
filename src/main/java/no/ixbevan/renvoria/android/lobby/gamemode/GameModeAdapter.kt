/*
 * Shows a list of GameModeResources rows, each with an icon and two texts. setItems replaces the
 * list and redraws every row. onCreateViewHolder inflates a row layout, and onBindViewHolder
 * re-attaches the binding to the recycled row before bindItem fills it. Certain small or shadow
 * image ids are swapped for other drawables before loading.
 */
package no.ixbevan.renvoria.android.lobby.gamemode

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvoria.kids.R
import app.device.EmptyViewHolder
import app.api.loadImageResource
import app.ui.binding.GameModeHelpItemBinding

class GameModeAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the binding of the row being bound, and bindItem writes to it.
     */
    private lateinit var binding: GameModeHelpItemBinding
    private var items: List<GameModeResources> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        binding = GameModeHelpItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmptyViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The field holds whichever row was inflated last, so it must be re-bound to this holder's
        // view, or another row would be written.
        binding = GameModeHelpItemBinding.bind(holder.itemView)
        bindItem(holder, items[position])
    }

    private fun bindItem(holder: RecyclerView.ViewHolder, item: GameModeResources) {
        binding.icon.loadImageResource(
                when (item.imageId) {
                    R.drawable.ic_nano_game_mode -> R.drawable.ic_nano_game_mode
                    R.drawable.ic_flashcards_shadow -> R.drawable.ic_flashcard
                    R.drawable.ic_test_yourself_shadow -> R.drawable.ic_test_your_knowledge
                    R.drawable.submarine_squad_game_mode_on -> R.drawable.ic_classic_mode
                    R.drawable.ic_tallest_tower_small -> R.drawable.ic_game_mode_tallest_tower
                    R.drawable.ic_chill_art_small -> R.drawable.ic_game_mode_chill_art
                    R.drawable.ic_treasure_trove_small -> R.drawable.ic_treasure_trove
                    else -> item.imageId
                }
        )
        // A null id leaves the text untouched, so a recycled row keeps the text from its previous
        // item.
        item.descriptionResId?.let { resourceId ->
            binding.titleText.text = holder.itemView.context.getString(resourceId)
        }
        item.titleResId?.let { resourceId ->
            binding.descriptionText.text = holder.itemView.context.getString(resourceId)
        }
    }

    /**
     * Replaces the list and redraws it.
     */
    fun setItems(newList: List<GameModeResources>) {
        items = newList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
