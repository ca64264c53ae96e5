/*
 * Holds one subscription record and decides whether it is currently active.
 */
package no.ixbevan.renvoria.android.account

import no.ixbevan.renvoria.android.data.model.subscription.SubscriptionState

data class SubscriptionStateData(
    val planCode: String,
    val purchaseDate: Long?,
    val expiresDate: Long?,
    val state: String?
) {
    fun isValid(): Boolean {
        // The elvis binds before <, so a null expiry compares against 0 and yields false.
        return state?.uppercase() == SubscriptionState.ACTIVE.toString() && System.currentTimeMillis() < expiresDate ?: 0L
    }
}
