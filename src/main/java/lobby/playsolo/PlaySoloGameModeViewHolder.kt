/*
 * Binds one game-mode row: image, title text, unavailable markers and a click handler that reports
 * the bound item through onItemClick.
 */
package lobby.playsolo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.loadImageResource
import app.api.setOnSafeClickListener
import app.ui.binding.PlaySoloItemBinding

class PlaySoloGameModeViewHolder(
    private val learnerExperiencePlaySoloItemBinding: PlaySoloItemBinding,
    private val onItemClick: (PlaySoloGameModeItemUiData) -> Unit
) : RecyclerView.ViewHolder(learnerExperiencePlaySoloItemBinding.root) {

    fun bind(playSoloGameModeItem: PlaySoloGameModeItemUiData) = learnerExperiencePlaySoloItemBinding.apply {
        image.loadImageResource(playSoloGameModeItem.imageId)
        // The title comes from descriptionResId, which holds titleId; a null id leaves the title
        // empty.
        title.text = if (playSoloGameModeItem.descriptionResId == null) {
            ""
        } else {
            root.context?.getString(playSoloGameModeItem.descriptionResId!!)
        }

        unavailableIcon.visibility = if (playSoloGameModeItem.isGameAvailable) View.GONE else View.VISIBLE
        unavailableBackgroundIcon.visibility = if (playSoloGameModeItem.isGameAvailable) View.GONE else View.VISIBLE

        // Set again on every bind, so a recycled holder reports the item it currently shows.
        root.setOnSafeClickListener {
            onItemClick(playSoloGameModeItem)
        }
    }

}
