/*
 * Supplies the single argument-free action from the try-again screen, wrapped in
 * ActionOnlyNavDirections, which carries only the id and an empty argument Bundle.
 */
package app.playlist.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

class TryAgainFragmentDirections private constructor() {
    companion object {
        fun actionPopUntilRootAndGoToUpdatePlaylistVisibility(): NavDirections = ActionOnlyNavDirections(R.id.action_try_again_fragment_pop_until_root_and_go_to_update_playlist_visibility_fragment)
    }
}
