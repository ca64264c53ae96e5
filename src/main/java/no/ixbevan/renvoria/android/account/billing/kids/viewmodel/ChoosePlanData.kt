/*
 * Pairs the offered plans with the chosen one, or null when none is chosen.
 */
package no.ixbevan.renvoria.android.account.billing.kids.viewmodel

import no.ixbevan.renvoria.android.account.billing.appmodel.SubscriptionData

data class ChoosePlanData(
    val plans: List<SubscriptionData>,
    val selectedPlan: SubscriptionData?,
)
