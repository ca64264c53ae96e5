/*
 * Binds one hero card: it sets scaled card margins from the item's first and last flags, loads the
 * hero image from its URL, and passes the card's id to the supplied callback when the card is
 * clicked.
 */
package app.lantetec

import android.view.View
import app.android.setSafeClickListener
import app.api.loadImageWithListener
import app.ui.binding.DiscoverItemBinding
import cards.applyCardMarginsScaled

class HeroCardViewHolder(
    private val binding: DiscoverItemBinding,
    private val onHeroCardClicked: (cardId: String) -> Unit
) : BaseCardViewHolder(binding.root) {
    fun bind(data: HeroItem.HeroCardItem) {
        binding.root.applyCardMarginsScaled(data.firstItem, data.lastItem, cardScale)
        binding.image.loadImageWithListener(data.heroImageUrl)
        binding.root.setSafeClickListener { onHeroCardClick(data, it) }
    }

    private fun onHeroCardClick(data: HeroItem.HeroCardItem, view: View) {
        onHeroCardClicked.invoke(data.id)
    }
}
