/*
 * Sealed set of hero cards sharing a HomeCardItem id: an image card, a playlists card with an
 * optional cover URL, and a no-playlist card. In each, firstItem and lastItem are var, so they can
 * be set after creation and count toward data-class equality.
 */
package app.lantetec

import app.home.HomeCardItem

sealed class HeroItem(
    id: String
) : HomeCardItem(id) {

    data class HeroCardItem(
        override val id: String,
        var firstItem: Boolean = false,
        var lastItem: Boolean = false,
        val heroImageUrl: String,
        val isFullWidthCard: Boolean = true
    ): HeroItem(id)

    data class PlaylistsItem(
        override val id: String,
        var firstItem: Boolean = false,
        var lastItem: Boolean = false,
        val latestPlaylistCoverUrl: String?
    ): HeroItem(id)

    data class NoPlaylistItem(
        override val id: String,
        var firstItem: Boolean = false,
        var lastItem: Boolean = false
    ): HeroItem(id)
}
