/*
 * Gives the bottom sheet one navigation action, which delegates to the apps-for-kids graph's
 * pop-until-root action.
 */
package no.ixbevan.renvoria.android.account.billing.kids.fragment

import androidx.navigation.NavDirections
import app.navigation.AppsForKidsGraphDirections

class KidsLearningsAppsBottomSheetFragmentDirections private constructor() {
    companion object {
        fun actionAppsForKidsGraphPopUntilRoot(): NavDirections =
            AppsForKidsGraphDirections.actionPopUntilRoot()
    }
}
