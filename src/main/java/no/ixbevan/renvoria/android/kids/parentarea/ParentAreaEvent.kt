/*
 * Closed set of parent-area events; most are argument-free singletons, while NavigateToDestination
 * carries NavDirections and ShowRestoringPurchaseLoader carries a verifyPurchase flag, and a
 * sealed when can cover them all.
 */
package no.ixbevan.renvoria.android.kids.parentarea

import androidx.navigation.NavDirections

sealed class ParentAreaEvent {
    data class NavigateToDestination(
        val directions: NavDirections,
    ) : ParentAreaEvent()
    object OpenAcknowledgements : ParentAreaEvent()
    object ActivateStudentPass : ParentAreaEvent()
    object OpenSignIn : ParentAreaEvent()
    object OpenSettings : ParentAreaEvent()
    object OpenManageSubscription : ParentAreaEvent()
    object ShowPurchaseRestored : ParentAreaEvent()
    object ShowRestorePurchaseDialog : ParentAreaEvent()
    data class ShowRestoringPurchaseLoader(
        val verifyPurchase: Boolean,
    ) : ParentAreaEvent()
    object OpenSignUp : ParentAreaEvent()
    object RestorePurchases : ParentAreaEvent()
    object OpenUpgradeFlow : ParentAreaEvent()
}
