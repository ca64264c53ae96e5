/*
 * Holds a single optional id that defaults to null.
 */
package no.ixbevan.renvoria.android.data.model.playlists

import androidx.annotation.Keep

@Keep
data class PlaylistCreateCourseInstanceResponseModel(
    val id: String? = null
)
