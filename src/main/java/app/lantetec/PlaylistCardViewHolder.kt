/*
 * Binds the playlists hero card with scaled margins, loads the latest playlist cover when there is
 * one and sends taps to the playlists callback.
 */
package app.lantetec

import android.view.View
import app.android.setSafeClickListener
import app.api.loadImageWithListener
import app.ui.binding.KidsHomePlaylistsCardBinding
import cards.applyCardMarginsScaled

class PlaylistCardViewHolder(
    private val binding: KidsHomePlaylistsCardBinding,
    private val onPlaylistsSelected: () -> Unit
) : BaseCardViewHolder(binding.root) {

    private fun onBannerClick(view: View) {
        onPlaylistsSelected()
    }

    fun bindData(data: HeroItem.PlaylistsItem) {
        binding.root.applyCardMarginsScaled(true, false, cardScale)
        // With no cover URL, no image load is started.
        data.latestPlaylistCoverUrl?.let {
            binding.image.loadImageWithListener(it)
        }

        binding.root.setSafeClickListener(::onBannerClick)
    }
}
