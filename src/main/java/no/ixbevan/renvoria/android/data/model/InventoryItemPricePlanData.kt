package no.ixbevan.renvoria.android.data.model

import java.io.Serializable
import no.ixbevan.renvoria.android.restapi.models.InventoryItemPaymentSchedule

/**
 * Serializable because InventoryItemData holds a list of these.
 */
data class InventoryItemPricePlanData(
    val paymentSchedule: InventoryItemPaymentSchedule?,
    val pricePoint: InventoryItemPricePointData?,
    val autoRenew: Boolean?,
    val planCode: String?
) : Serializable
