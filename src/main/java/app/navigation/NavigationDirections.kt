/*
 * Builds NavDirections for actions that carry no arguments, so callers navigate by the action id
 * alone.
 */
package app.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

/**
 * Global navigation actions of the kids app.
 */
abstract class NavigationDirections private constructor() {
  companion object {
    fun actionNavigationAccountToNavigationPlaylist(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_account_to_navigation_playlist)
  }
}
