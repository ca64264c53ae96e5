/*
 * Describes the navigation action from the playlist assignment screen to its execution screen,
 * carrying two integer storage ids. Callers get it only through the companion's
 * newActionToExecution, because the outer class can't be instantiated and the action class is
 * private, so it is seen only as NavDirections. Two actions are equal when both ids match, and
 * hashCode combines the same two fields.
 */
package app.playlist.assignment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.renvoria.kids.R

abstract class PlaylistAssignmentFragmentDirections private constructor() {
  companion object {
    public fun newActionToExecution(listenerStorageModeId: Int, selectedChildProfileIdsStorageId: Int): NavDirections = ActionToExecutionFragment(listenerStorageModeId, selectedChildProfileIdsStorageId)
  }

  private class ActionToExecutionFragment(
    private val listenerStorageModeId: Int,
    private val selectedChildProfileIdsStorageId: Int,
  ) : NavDirections {
    override val actionId: Int = R.id.action_playlist_assignment_fragment_to_playlist_assignment_execution_fragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on each read, keyed by the snake_case argument names.
        val result = Bundle()
        result.putInt("listener_storage_mode_id", this.listenerStorageModeId)
        result.putInt("selected_child_profile_ids_storage_id", this.selectedChildProfileIdsStorageId)
        return result
      }

    override fun hashCode(): Int {
      // Example: ids 2 and 5 give 31 * 2 + 5 = 67.
      var result = listenerStorageModeId
      result = 31 * result + selectedChildProfileIdsStorageId
      return result
    }

    override fun toString(): String = "ActionPlaylistAssignmentFragmentToPlaylistAssignmentExecutionFragment(listenerStorageModeId=${listenerStorageModeId}, selectedChildProfileIdsStorageId=${selectedChildProfileIdsStorageId})"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToExecutionFragment) return false
      if (this.listenerStorageModeId != other.listenerStorageModeId) return false
      if (this.selectedChildProfileIdsStorageId != other.selectedChildProfileIdsStorageId) return false
      return true
    }
  }
}
