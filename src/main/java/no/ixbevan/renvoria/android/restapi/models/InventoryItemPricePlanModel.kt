/*
 * Holds one price plan: its billing period, price point, auto-renew flag and plan code, each of
 * which may be null.
 */
package no.ixbevan.renvoria.android.restapi.models

import no.ixbevan.renvoria.android.account.billing.SubscriptionPeriod

data class InventoryItemPricePlanModel(
    val paymentSchedule: SubscriptionPeriod?,
    val pricePoint: InventoryItemPricePointModel?,
    val autoRenew: Boolean?,
    val planCode: String?,
)
