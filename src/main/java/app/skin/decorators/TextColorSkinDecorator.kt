/*
 * Sets a TextView's text color from a card skin. It reads primaryTextColor, or secondaryTextColor
 * when primaryText is false, and the secondary constructor defaults to primary text. The full
 * ColorStateList read at construction is restored for a null skin, while a skin color is set as
 * one color for all states.
 */
package app.skin.decorators

import android.widget.TextView
import app.renvoria.viewholder.BaseViewHolder
import app.skin2.CardStyle
import app.skin2.SkinData

class TextColorSkinDecorator(private val textColorSelector: (SkinData) -> Int?, private val textView: TextView) : BaseViewHolder(textView) {

    companion object {
        private fun resolveTextColor(skinViewType: CardStyle, primaryText: Boolean, skinData: SkinData): Int? {
            val skin = skinData.getViewSkin(listOf(skinViewType, CardStyle.CARD))
            return if (primaryText) {
                skin?.primaryTextColor
            } else {
                skin?.secondaryTextColor
            }
        }
    }

    constructor(skinViewType: CardStyle, textView: TextView, primaryText: Boolean = true) : this({ resolveTextColor(skinViewType, primaryText, it) }, textView)

    private val textColors = textView.textColors

    private fun reset() {
        textView.setTextColor(textColors)
    }

    override fun bind(skinData: SkinData?) {
        if (skinData == null) {
            reset()
            return
        }

        // A null color keeps the current text color, including one set by an earlier skin.
        textColorSelector(skinData)?.let { textView.setTextColor(it) }
    }
}
