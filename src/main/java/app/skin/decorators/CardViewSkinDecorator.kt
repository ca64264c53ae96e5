/*
 * Skins a CardView with one color. A non-null skin sets elevation to zero and applies the selected
 * color as both card background color and background tint. A null skin restores the three values
 * captured at construction.
 */
package app.skin.decorators

import android.content.res.ColorStateList
import androidx.cardview.widget.CardView
import app.renvoria.viewholder.BaseViewHolder
import app.skin2.SkinData

class CardViewSkinDecorator(private val cardView: CardView, private val colorSelector: (SkinData) -> Int) : BaseViewHolder(cardView) {

    private val elevation = cardView.elevation
    private val cardBackgroundColor = cardView.cardBackgroundColor
    private val backgroundTint = cardView.backgroundTintList

    override fun bind(skinData: SkinData?) {
        if (skinData != null) {
            cardView.elevation = 0f
            // The selector's type is non-null Int, so every non-null skin overwrites the card.
            val color = colorSelector(skinData)
            cardView.setCardBackgroundColor(color)
            cardView.backgroundTintList = ColorStateList.valueOf(color)
        } else {
            cardView.elevation = elevation
            cardView.setCardBackgroundColor(cardBackgroundColor)
            cardView.backgroundTintList = backgroundTint
        }
    }
}
