/*
 * Serializable pricing plan pairing a billing period and a price point with a renewal flag and
 * plan code, all nullable.
 */
package no.ixbevan.renvoria.android.data.model

import no.ixbevan.renvoria.android.account.billing.SubscriptionPeriod
import java.io.Serializable

data class InventoryItemPricePlanData(
    val paymentSchedule: SubscriptionPeriod?,
    val pricePoint: InventoryItemPricePointData?,
    val autoRenew: Boolean?,
    val planCode: String?
) : Serializable
