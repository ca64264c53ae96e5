/*
 * Builds the one navigation action from the benefits screen to the apps-for-kids graph. It passes
 * a small-screen flag to that graph as an argument.
 */
package no.ixbevan.renvoria.android.account.billing.kids.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.renvoria.kids.R

class KidsBenefitsFragmentDirections private constructor() {
    private data class ActionKidsBenefitsFragmentToAppsForKidsGraph(
        val isSmallScreen: Boolean
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                // A new Bundle is built each time arguments is read, so callers never share one
                // instance.
                val result = Bundle()
                // The key must match the argument name that the destination declares.
                result.putBoolean("isSmallScreen", this.isSmallScreen)
                return result
            }
        override val actionId: Int = R.id.action_kids_benefits_fragment_to_apps_for_kids_graph
    }

    companion object {
        fun actionKidsBenefitsFragmentToAppsForKidsGraph(isSmallScreen: Boolean): NavDirections =
        ActionKidsBenefitsFragmentToAppsForKidsGraph(isSmallScreen)
    }
}
