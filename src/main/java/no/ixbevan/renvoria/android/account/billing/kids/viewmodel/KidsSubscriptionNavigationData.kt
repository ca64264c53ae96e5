/*
 * One-off navigation outcomes: open an account activity with an origin string, or finish.
 */
package no.ixbevan.renvoria.android.account.billing.kids.viewmodel

sealed class KidsSubscriptionNavigationData {

    data class AccountActivity(val origin: String) : KidsSubscriptionNavigationData()

    object Finish : KidsSubscriptionNavigationData()
}
