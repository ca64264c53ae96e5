/*
 * Offers two argument-free actions for the learning-path graph, pop-until-previous-flow and
 * pop-until-root, each built from just its resource id.
 */
package app.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

abstract class LearningPathGraphDirections private constructor() {
  companion object {
    fun actionPopUntilPreviousFlow(): NavDirections =
        ActionOnlyNavDirections(R.id.action_learning_path_graph_pop_until_previous_flow)

    fun actionPopUntilRoot(): NavDirections =
        ActionOnlyNavDirections(R.id.action_learning_path_graph_pop_until_root)
  }
}
