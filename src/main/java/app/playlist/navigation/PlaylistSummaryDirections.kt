/*
 * Supplies the argument-free navigation action that leads from the share-playlist screen to the
 * update-playlist-visibility screen.
 */
package app.playlist.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

abstract class PlaylistSummaryDirections {
    companion object {
        fun actionSharePlaylistFragmentToUpdatePlaylistVisibilityFragment(): NavDirections =
            ActionOnlyNavDirections(
                R.id.action_share_playlist_fragment_to_update_playlist_visibility_fragment,
            )
    }
}
