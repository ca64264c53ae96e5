/*
 * Builds navigation actions out of the my-kids graph: a plain pop-until-root action and one that
 * also carries a profile id, packaged by a private NavDirections class.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R

abstract class MyKidsGraphDirections private constructor() {
  private data class ActionGraphMyKidsPopUntilRootAndGoToLearningPathGraph(
    public val profileId: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_graph_my_kids_pop_until_root_and_go_to_learning_path_graph

    /**
     * The getter creates a fresh Bundle on each access under the profile_id key, the same key
     * GraphLearningPathArgs reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("profile_id", this.profileId)
        return result
      }
  }

  companion object {
    fun actionPopUntilRoot(): NavDirections =
        ActionOnlyNavDirections(R.id.action_my_kids_graph_pop_until_root)

    fun actionGraphMyKidsPopUntilRootAndGoToLearningPathGraph(profileId: String):
        NavDirections = ActionGraphMyKidsPopUntilRootAndGoToLearningPathGraph(profileId)
  }
}
