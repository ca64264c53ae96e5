/*
 * Update request for a playlist instance carrying only a wrapped visibility integer.
 */
package no.ixbevan.renvoria.android.data.model.playlists

import no.ixbevan.renvoria.android.data.model.ValueWrapper

data class PlaylistInstanceUpdateRequestModel(
    val visibility: ValueWrapper<Int>
)
