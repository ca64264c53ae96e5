/*
 * Supplies the single navigation action from the level web view screen to the post-game screen;
 * the private constructor leaves only the factory usable.
 */
package no.ixbevan.renvoria.android.kids.feature.alvitia

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

abstract class AlviTiaDirections private constructor() {
    companion object DirectionsFactory {
        fun toPostGameAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_cross_promotion_webview_fragment_to_cross_promotion_post_game_fragment);
        }
    }
}
