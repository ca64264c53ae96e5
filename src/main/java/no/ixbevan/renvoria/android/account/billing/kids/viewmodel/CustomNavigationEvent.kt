/*
 * Navigation requests ChoosePlanViewModel sends its screen; only the post-purchase one carries
 * data, the thanks text and optional follow-up action.
 */
package no.ixbevan.renvoria.android.account.billing.kids.viewmodel

import no.ixbevan.renvoria.android.account.AccountActivity

sealed class CustomNavigationEvent {

    object StartUpgradeFlow : CustomNavigationEvent()

    data class ShowPostPurchaseScreen(val text: String, val postFlowAction: AccountActivity.PostFlowAction?) :
        CustomNavigationEvent()

    object ShowAgeGateDialog : CustomNavigationEvent()
}
