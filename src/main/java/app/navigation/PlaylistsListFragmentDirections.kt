/*
 * Builds the navigation directions for the playlists list and its search variant. Moves without
 * arguments come back as ActionOnlyNavDirections, while the two create-playlist moves return
 * private NavDirections classes that put the playlist to edit and the preselected child profile id
 * into a Bundle. The two private classes share the same fields and keys and differ only in their
 * action id, so a caller picks the list or search path by which factory it calls.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

abstract class PlaylistsListFragmentDirections {
    /**
     * Reachable only through actionToCreatePlaylist; both constructor values are stored unchanged
     * and reappear as Bundle arguments.
     */
    private class ActionFragmentPopUntilRootAndGoToCreatePlaylist(
        private val playlistToEdit: Int,
        private val preselectedChildProfileId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_playlists_list_fragment_pop_until_root_and_go_to_create_playlist_graph

        /**
         * A new Bundle is built on every read, so changing a returned Bundle does not alter this
         * object or later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("playlist_to_edit", playlistToEdit)
                result.putString("preselected_child_profile_id", preselectedChildProfileId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The type check keeps this class from equalling the search variant even when both
            // fields match, since the two differ in action id.
            if (other == null || other !is ActionFragmentPopUntilRootAndGoToCreatePlaylist) return false

            if (playlistToEdit != other.playlistToEdit) return false
            if (preselectedChildProfileId != other.preselectedChildProfileId) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the two fields as playlistToEdit*31 plus the profile id's hash; with
            // playlistToEdit 3 that is 93 plus the string hash.
            return playlistToEdit.hashCode() * 31 + preselectedChildProfileId.hashCode()
        }

        override fun toString(): String {
            return "ActionPlaylistsListFragmentPopUntilRootAndGoToCreatePlaylistGraph(" +
                    "playlistToEdit=$playlistToEdit, " +
                    "preselectedChildProfileId=$preselectedChildProfileId)"
        }
    }

    /**
     * Reachable only through actionToCreateSearchPlaylist; it mirrors the list variant but targets
     * the search fragment's action.
     */
    private class ActionSearchFragmentPopUntilRootAndGoToCreatePlaylist(
        private val playlistToEdit: Int,
        private val preselectedChildProfileId: String
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_playlists_list_search_fragment_pop_until_root_and_go_to_create_playlist_graph

        /**
         * Writes the same two keys as the list variant, so both produce Bundles of identical
         * shape.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("playlist_to_edit", playlistToEdit)
                result.putString("preselected_child_profile_id", preselectedChildProfileId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionSearchFragmentPopUntilRootAndGoToCreatePlaylist) return false

            if (playlistToEdit != other.playlistToEdit) return false
            if (preselectedChildProfileId != other.preselectedChildProfileId) return false

            return true
        }

        override fun hashCode(): Int {
            return playlistToEdit.hashCode() * 31 + preselectedChildProfileId.hashCode()
        }

        override fun toString(): String {
            return "ActionPlaylistsListSearchFragmentPopUntilRootAndGoToCreatePlaylistGraph(" +
                    "playlistToEdit=$playlistToEdit, " +
                    "preselectedChildProfileId=$preselectedChildProfileId)"
        }
    }

    companion object {
        fun actionPopUntilRoot(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_playlists_list_fragment_pop_until_root)
        }

        /**
         * Returns the private list-fragment class, whose Bundle holds playlist_to_edit and
         * preselected_child_profile_id.
         */
        fun actionToCreatePlaylist(
            playlistToEdit: Int,
            preselectedChildProfileId: String
        ): NavDirections {
            return ActionFragmentPopUntilRootAndGoToCreatePlaylist(
                playlistToEdit,
                preselectedChildProfileId
            )
        }

        fun actionPopUntilMyKids(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_playlists_list_graph_pop_until_my_kids_fragment)
        }

        fun actionToDownloadingData(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_playlists_list_graph_to_downloading_data_fragment)
        }

        fun actionToCreateSearchPlaylist(
            playlistToEdit: Int,
            preselectedChildProfileId: String
        ): NavDirections {
            return ActionSearchFragmentPopUntilRootAndGoToCreatePlaylist(
                playlistToEdit,
                preselectedChildProfileId
            )
        }

        /**
         * Pops to root from the search fragment using its own action id, separate from the list
         * fragment's actionPopUntilRoot.
         */
        fun actionSearchPopUntilRoot(): NavDirections {
            return ActionOnlyNavDirections(R.id.playlists_list_search_fragment_list_fragment_pop_until_root)
        }
    }
}
