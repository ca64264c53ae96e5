/*
 * Fills a placeholder cell of the character grid by setting its image view to the drawable
 * resource id carried in the data.
 */
package gamecharacter.viewholder

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.CharacterComingSoonPlaceholderBinding

class GameCharacterPlaceholderViewHolder(
    private val viewBinding: CharacterComingSoonPlaceholderBinding,
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(data: GameCharacterPlaceholderImageViewHolderData) {
        viewBinding.ivPlaceholder.setImageResource(data.imagePlaceHolderId)
    }
}
