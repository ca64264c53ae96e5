package no.ixbevan.renvoria.android.restapi.models

/**
 * Every field is nullable, so callers must handle a plan with any part absent.
 */
data class InventoryItemPricePlanModel(
    val paymentSchedule: InventoryItemPaymentSchedule?,
    val pricePoint: InventoryItemPricePointModel?,
    val autoRenew: Boolean?,
    val planCode: String?,
)
