/*
 * Describes what a collection screen shows: either a list of playlists, or one playlist with its
 * kahoots and a progress flag.
 */
package kids.collection

import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.data.entities.Renvoria
import playlist.PlaylistInstance

sealed class CollectionState {
  data class PlaylistsList(val initialPlaylistData: List<PlaylistInstance>) : CollectionState()
  data class SinglePlaylist(val playlist: CourseInstance, val kahoots: List<Renvoria>, val showProgress: Boolean) :
    CollectionState()
}
