/*
 * Exposes one argument-free action for the create-playlist graph; it carries only the resource id,
 * with no Bundle arguments.
 */
package app.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

abstract class CreatePlaylistGraphDirections private constructor() {
  companion object {
    fun actionPopUntilPreviousFlow(): NavDirections =
        ActionOnlyNavDirections(R.id.action_create_playlist_graph_pop_until_previous_flow)
  }
}
