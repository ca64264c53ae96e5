/*
 * Builds the NavDirections objects used to leave the playlist summary screen, with one companion
 * factory per action that pairs an R.id action id with the arguments that action needs. Actions
 * without arguments use ActionOnlyNavDirections. Actions with arguments use private data classes
 * whose arguments getter packs their fields into a Bundle, under the keys the destination reads
 * back.
 */
package app.playlist.navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

class PlaylistSummaryFragmentDirections private constructor() {
    /**
     * Writes showMessage under "show_message", the same key that
     * ConfirmDeletePlaylistDialogFragmentArgs.fromBundle requires, so the two key strings must
     * stay identical.
     */
    private data class ActionPlaylistSummaryFragmentToDeletePlaylistFragment(
        val showMessage: Boolean
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_playlist_summary_fragment_to_delete_playlist_fragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("show_message", this.showMessage)
                return result
            }
    }

    /**
     * Carries a single Int storage id rather than a list. The getter builds a new Bundle on every
     * read, so callers never share one instance.
     */
    private data class ActionPlaylistSummaryFragmentToPlaylistAssignmentGraph(
        val excludedProfileIdsListGlobalStorageId: Int
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_playlist_summary_fragment_to_playlist_assignment_graph
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("excluded_profile_ids_list_global_storage_id", this.excludedProfileIdsListGlobalStorageId)
                return result
            }
    }

    /**
     * Both Ints go into one Bundle under separate keys, and renaming either key breaks the
     * destination's lookup.
     */
    private data class ActionPlaylistSummaryFragmentToPlaylistAssignmentExecutionFragment(
        val listenerStorageModeId: Int,
        val selectedChildProfileIdsStorageId: Int
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_playlist_summary_fragment_to_playlist_assignment_execution_fragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("listener_storage_mode_id", this.listenerStorageModeId)
                result.putInt("selected_child_profile_ids_storage_id", this.selectedChildProfileIdsStorageId)
                return result
            }
    }

    companion object {
        fun actionPopAndGoToGraphPlaylistEdition(): NavDirections = ActionOnlyNavDirections(R.id.action_playlist_summary_fragment_pop_and_go_to_graph_playlist_edition)

        fun actionToDeletePlaylist(showMessage: Boolean): NavDirections = ActionPlaylistSummaryFragmentToDeletePlaylistFragment(showMessage)

        /**
         * Delegates to a factory of the same name in app.navigation, so the action id and
         * arguments come from that class, not from this one.
         */
        fun actionToDefaultPlaylistAssignmentGraph(): NavDirections = app.navigation.PlaylistSummaryFragmentDirections.actionToDefaultPlaylistAssignmentGraph()

        fun actionToPlaylistAssignmentGraph(excludedProfileIdsListGlobalStorageId: Int): NavDirections = ActionPlaylistSummaryFragmentToPlaylistAssignmentGraph(excludedProfileIdsListGlobalStorageId)

        fun actionToSharePlaylist(): NavDirections = ActionOnlyNavDirections(R.id.action_playlist_summary_fragment_to_share_playlist_fragment)

        fun actionToPlaylistAssignmentExecution(listenerStorageModeId: Int, selectedChildProfileIdsStorageId: Int): NavDirections = ActionPlaylistSummaryFragmentToPlaylistAssignmentExecutionFragment(listenerStorageModeId, selectedChildProfileIdsStorageId)
    }
}
