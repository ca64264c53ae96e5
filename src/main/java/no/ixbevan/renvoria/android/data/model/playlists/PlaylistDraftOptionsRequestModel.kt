/*
 * Options for a draft; omitting playInSequence leaves playback sequential.
 */
package no.ixbevan.renvoria.android.data.model.playlists

import androidx.annotation.Keep

@Keep
data class PlaylistDraftOptionsRequestModel(
    val playInSequence: Boolean = true
)
