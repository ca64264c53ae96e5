/*
 * Builds the NavDirections that the playlists list screen navigates with. The create action takes
 * a display index and a preselected child profile id, and when they are omitted it uses 0 and an
 * empty string. The search action carries no arguments, and the default action pops back to the
 * root.
 */
package app.kids.playlists

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R
import app.navigation.PlaylistsListFragmentDirections

abstract class PlaylistsDirections {

    companion object {
        fun playlistsListAction(displayIndex: Int = 0, preselectedChildProfileId: String = ""): NavDirections =
            PlaylistsListFragmentDirections.actionToCreatePlaylist(displayIndex, preselectedChildProfileId)

        fun searchAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_playlists_list_fragment_to_playlists_list_search_fragment)

        fun defaultAction(): NavDirections =
            PlaylistsListFragmentDirections.actionPopUntilRoot()
    }
}
