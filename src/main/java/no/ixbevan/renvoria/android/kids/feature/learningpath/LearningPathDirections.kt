/*
 * Builds the navigation directions for the learning path screens: two action-only directions that
 * carry no arguments, and one taken from the learning path graph's generated directions.
 */
package no.ixbevan.renvoria.android.kids.feature.learningpath

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renvoria.kids.R
import app.navigation.LearningPathGraphDirections

abstract class LearningPathDirections {
    companion object {
        /**
         * ActionOnlyNavDirections holds only the action id, so the target fragment receives an
         * empty arguments bundle.
         */
        fun toAppUnlocked(): NavDirections = ActionOnlyNavDirections(
            R.id.action_edit_kid_profile_fragment_to_learning_path_app_unlocked_fragment,
        )

        fun toExplanation(): NavDirections = ActionOnlyNavDirections(
            R.id.action_edit_kid_profile_fragment_to_learning_path_explanation_fragment,
        )

        fun toDefault(): NavDirections = LearningPathGraphDirections.actionPopUntilRoot()
    }
}
