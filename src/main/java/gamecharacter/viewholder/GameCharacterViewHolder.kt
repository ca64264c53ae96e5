/*
 * Shows one character card. The card view is itself the holder's item view, and bind passes the
 * card data to it to display.
 */
package gamecharacter.viewholder

import androidx.recyclerview.widget.RecyclerView

import no.ixbevan.renvoria.android.ui.components.character.CharacterCardView

class GameCharacterViewHolder(
    private val gameCharacterCard: CharacterCardView,
) : RecyclerView.ViewHolder(gameCharacterCard) {

    fun bind(gameCharacter: GameCharacterViewHolderData) {
        gameCharacterCard.setDataAndShow(gameCharacter.data)
    }
}
