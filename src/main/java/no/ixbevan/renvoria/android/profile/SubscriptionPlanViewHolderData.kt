/*
 * Groups what one subscription-plan entry needs: an optional product, an optional challenge limit
 * and optional promotion data, which defaults to null.
 */
package no.ixbevan.renvoria.android.profile

import no.ixbevan.renvoria.android.account.billing.SubscriptionProduct
import no.ixbevan.renvoria.android.restapi.models.SplitToolMobilePromotionScreenModel

data class SubscriptionPlanViewHolderData(
    val subscriptionProduct: SubscriptionProduct?,
    val challengeLimit: Int?,
    val promotionData: SplitToolMobilePromotionScreenModel? = null
)
