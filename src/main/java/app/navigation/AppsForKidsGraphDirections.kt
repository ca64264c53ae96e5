/*
 * Exposes a single argument-free pop-until-root action for the apps-for-kids graph, reachable only
 * through the companion.
 */
package app.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

abstract class AppsForKidsGraphDirections private constructor() {
  companion object {
    fun actionPopUntilRoot(): NavDirections =
        ActionOnlyNavDirections(R.id.action_apps_for_kids_graph_pop_until_root)
  }
}
