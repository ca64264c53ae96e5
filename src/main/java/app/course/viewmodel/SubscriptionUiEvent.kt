/*
 * Holds what a subscription prompt shows: subscription status, in-app product, mobile plan, user
 * type and a label flag. The defaults describe an unsubscribed user with nothing loaded.
 */
package app.course.viewmodel

import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.InAppProductData
import no.ixbevan.renvoria.android.restapi.models.MobilePlanModel

data class SubscriptionUiEvent(
    val subscribed: Boolean = false,
    val product: InAppProductData? = null,
    val plan: MobilePlanModel? = null,
    val userType: UserType? = null,
    val showLabel: Boolean = false,
) {
    override fun toString(): String =
        "SubscriptionUIEvent(subscribed=$subscribed, product=$product, plan=$plan, userType=$userType, showLabel=$showLabel)"
}
