/*
 * Shows one game-mode entry in a RecyclerView list and reports taps as the item's adapter
 * position. The init block attaches click listeners once per holder. Each bind fills the image,
 * title and optional subtitle, then picks the locked or active style and sets clickEnabled. The
 * listeners read clickEnabled on every tap, so the most recent bind decides whether taps reach
 * onItemClick.
 */
package no.ixbevan.renvoria.android.lobby.gamemode

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.android.applyDimmedState
import app.android.enableView
import app.android.makeVisible
import app.android.setBackgroundTint
import app.api.loadImageResource
import app.api.setOnSafeClickListener
import app.ralnelio.HostDataItemUiData
import app.ui.binding.StudyItemHorizontalBinding
import com.renvoria.kids.R

class GameModeViewHolder(
    private val binding: StudyItemHorizontalBinding,
    private val onItemClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    // Cleared while the item is shown as disabled, so clicks are ignored
    private var clickEnabled = true

    init {
        // The root and each child view get the same listener, so a tap anywhere on the item
        // reaches the callback.
        listOf(
            itemView,
            binding.image,
            binding.title,
            binding.subtitle,
            binding.progress,
            binding.progressText
        ).forEach {
            it.setOnSafeClickListener {
                // The position is read when the tap happens, not when the holder is created, so it
                // follows the item as the list changes.
                if (clickEnabled) onItemClick(bindingAdapterPosition)
            }
        }
    }

    /**
     * Used for disabled items: it sets zero elevation and a gray background tint.
     */
    private fun applyLockedStyle(binding: StudyItemHorizontalBinding) {
        binding.root.apply {
            applyDimmedState(isDimmed = false)
            elevation = 0f
            setBackgroundTint(ContextCompat.getColor(context, R.color.colorGrayBackground))
        }
        binding.image.applyDimmedState(isDimmed = false)
        binding.title.applyDimmedState(isDimmed = false)
        binding.subtitle.applyDimmedState(isDimmed = false)
    }

    /**
     * Used for enabled items: it sets elevation 2 and the normal background tint.
     */
    private fun applyActiveStyle(binding: StudyItemHorizontalBinding) {
        binding.root.apply {
            enableView()
            elevation = 2f
            setBackgroundTint(ContextCompat.getColor(context, R.color.colorBackground))
        }
        binding.image.enableView()
        binding.title.enableView()
        binding.subtitle.enableView()
    }

    fun bind(holder: RecyclerView.ViewHolder, gameModeItem: HostDataItemUiData) {
        binding.apply {
            image.loadImageResource(gameModeItem.imageId)
            gameModeItem.descriptionResId?.let {
                title.text = holder.itemView.context?.getString(it)
            }

            // The subtitle is shown and filled only when the item has a subtitle id.
            gameModeItem.subtitleId?.let {
                subtitle.makeVisible()
                subtitle.text = holder.itemView.context?.getString(it)
            }

            // Both branches set the style and the flag, so a recycled holder never keeps the
            // previous item's state.
            if (gameModeItem.isButtonDisabled) {
                applyLockedStyle(binding)
                clickEnabled = false
            } else {
                applyActiveStyle(binding)
                clickEnabled = true
            }
        }
    }
}
