/*
 * Wraps three fixed navigation action ids in argument-free ActionOnlyNavDirections. They sit in
 * the companion object, so callers use them without an instance of the abstract class.
 */
package app.family2

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

abstract class AssignmentNavigation {

    companion object {
        fun popToPlaylistAssignment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_pop_until_playlist_assignment_fragment)

        /**
         * Unlike the first method, this id names a second destination, so the action itself
         * encodes pop-then-navigate.
         */
        fun popToAssignmentSuccess(): NavDirections =
            ActionOnlyNavDirections(R.id.action_pop_until_playlist_assignment_fragment_and_go_to_playlist_successful_assignment_fragment)

        fun popSummaryToAssignmentSuccess(): NavDirections =
            ActionOnlyNavDirections(R.id.action_pop_until_playlist_summary_fragment_and_go_to_playlist_successful_assignment_fragment)
    }
}
