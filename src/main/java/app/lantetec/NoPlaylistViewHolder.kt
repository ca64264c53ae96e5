/*
 * Binds the card shown when there are no playlists. It uses 12sp text on compact screens and 16sp
 * otherwise, applies scaled margins as the first card and never the last, and forwards clicks to
 * the no-playlist callback.
 */
package app.lantetec

import android.view.View
import app.android.setSafeClickListener
import app.ui.binding.KidsHomeNoPlaylistsCardBinding
import app.ui.isCompactScreen
import app.ui.setTextSizeSp
import cards.applyCardMarginsScaled

class NoPlaylistViewHolder(
    private val binding: KidsHomeNoPlaylistsCardBinding,
    private val onNoPlaylistSelected: () -> Unit
) : BaseCardViewHolder(binding.root) {
    fun bind(data: HeroItem.NoPlaylistItem) {
        val textSize = if (binding.root.context.isCompactScreen()) {
            12f
        } else {
            16f
        }
        binding.text.setTextSizeSp(textSize)
        binding.root.applyCardMarginsScaled(true, false, cardScale)
        binding.root.setSafeClickListener {
            onNoPlaylistClick(it)
        }
    }

    private fun onNoPlaylistClick(view: View) {
        onNoPlaylistSelected.invoke()
    }
}
