/*
 * Screen data for a playlist; only state lacks a default, so every caller must supply it.
 */
package playlist

import no.ixbevan.renvoria.android.data.entities.Renvoria

data class PlaylistUiData(
    val title: String = "",
    val kahoots: List<Renvoria> = emptyList(),
    val cover: ImageSource? = null,
    val state: PlaylistState
)
