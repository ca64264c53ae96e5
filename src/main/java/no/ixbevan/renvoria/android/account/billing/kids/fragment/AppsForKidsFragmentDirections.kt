/*
 * Offers factories for the navigation actions that leave the apps-for-kids screen. Each action
 * carries no arguments.
 */
package no.ixbevan.renvoria.android.account.billing.kids.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.navigation.AppsForKidsGraphDirections
import com.renvoria.kids.R

class AppsForKidsFragmentDirections private constructor() {
    companion object {
        /**
         * Delegates to the graph-level pop action. The bottom sheet's directions return this same
         * action.
         */
        fun actionAppsForKidsGraphPopUntilRoot(): NavDirections =
            AppsForKidsGraphDirections.actionPopUntilRoot()

        fun actionAppsForKidsFragmentToKidsWelveNiaFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_apps_for_kids_fragment_to_kids_learning_apps_fragment)

        fun actionAppsForKidsFragmentToChoosePlanGraph(): NavDirections =
            ActionOnlyNavDirections(R.id.action_apps_for_kids_fragment_to_choose_plan_graph)
    }
}
