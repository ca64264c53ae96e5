/*
 * Supplies the fixed navigation actions the playlist summary screen can take; each factory wraps
 * one action id in ActionOnlyNavDirections, so none of these carries arguments.
 */
package app.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

abstract class PlaylistSummaryFragmentDirections {
    companion object {
        fun actionPopUntilPreviousFlow(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_playlist_summary_fragment_pop_until_previous_flow)
        }

        fun actionPopUntilRoot(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_playlist_summary_fragment_pop_until_root)
        }

        fun actionToDefaultPlaylistAssignmentGraph(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_playlist_summary_fragment_to_default_playlist_assignment_graph)
        }

        /**
         * Uses the action whose id both pops to root and then goes to the playlist list loading
         * screen.
         */
        fun actionPopUntilPlaylistListLoading(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_playlist_summary_fragment_pop_until_root_and_go_to_playlist_list_loading_fragment)
        }
    }
}
