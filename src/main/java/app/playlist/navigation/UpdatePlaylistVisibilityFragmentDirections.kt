/*
 * Offers one argument-free action. The navigation graph entry for that action id defines any
 * back-stack popping, because ActionOnlyNavDirections holds only the id.
 */
package app.playlist.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

class UpdatePlaylistVisibilityFragmentDirections private constructor() {
    companion object {
        fun actionUpdatePlaylistVisibilityPopUntilRootAndGoToTryAgain(): NavDirections = ActionOnlyNavDirections(R.id.action_update_playlist_visibility_fragment_pop_until_root_and_go_to_try_again_fragment)
    }
}
