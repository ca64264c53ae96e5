/*
 * Skins a CardView through CardViewSkinDecorator with a constant color of 0. As an ARGB int this
 * is fully transparent, so a skinned card has no elevation and a transparent fill.
 */
package app.skin.decorators

import androidx.cardview.widget.CardView
import app.renvoria.viewholder.BaseViewHolder
import app.skin2.SkinData

class DefaultCardSkinDecorator(cardView: CardView) : BaseViewHolder(cardView) {

    companion object {
        private fun noColor(skinData: SkinData): Int = 0
    }

    private val cardDecorator = CardViewSkinDecorator(cardView) { skinData -> noColor(skinData) }

    override fun bind(skinData: SkinData?) {
        cardDecorator.bind(skinData)
    }
}
