/*
 * Builds the create-search-playlist direction from a display index and a preselected child profile
 * id, with defaults when these are omitted.
 */
package app.kids.playlists

import androidx.navigation.NavDirections
import app.navigation.PlaylistsListFragmentDirections

abstract class PlaylistsListDirections {

    companion object {
        fun playlistsAction(displayIndex: Int = 0, preselectedChildProfileId: String = ""): NavDirections =
            PlaylistsListFragmentDirections.actionToCreateSearchPlaylist(displayIndex, preselectedChildProfileId)
    }
}
