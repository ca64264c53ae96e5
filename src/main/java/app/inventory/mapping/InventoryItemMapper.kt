/*
 * Converts an inventory network model into app-side data, nesting the same conversion for each
 * price point and pricing plan. A plan's own price point goes through toPricePointData, just like
 * the item's.
 */
package app.inventory.mapping

import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import no.ixbevan.renvoria.android.data.model.InventoryItemPricePlanData
import no.ixbevan.renvoria.android.data.model.InventoryItemPricePointData
import no.ixbevan.renvoria.android.restapi.models.InventoryItemModel
import no.ixbevan.renvoria.android.restapi.models.InventoryItemPricePlanModel
import no.ixbevan.renvoria.android.restapi.models.InventoryItemPricePointModel

/*
 * Pure mapping from inventory network responses to the app-side inventory item models.
 */

fun toInventoryItemData(inventoryItemModel: InventoryItemModel): InventoryItemData? {
    // Returns null for an item without an id, so callers mapping a list must filter out the nulls.
    if (inventoryItemModel.id == null) return null
    // Null covers or pricing plans stay null rather than becoming empty lists, so a missing list
    // is still distinct from an empty one. Each cover entry is wrapped in ImageMetadata.
    return InventoryItemData(
        id = inventoryItemModel.id,
        type = inventoryItemModel.type,
        status = inventoryItemModel.status,
        title = inventoryItemModel.title,
        description = inventoryItemModel.description,
        contentItemsCount = inventoryItemModel.contentItemsCount,
        covers = inventoryItemModel.covers?.map { ImageMetadata(it) },
        pricePointId = inventoryItemModel.pricePointId,
        pricePoint = inventoryItemModel.pricePoint?.let { toPricePointData(it) },
        appInventoryItemPayload = inventoryItemModel.appInventoryItemPayload,
        pricingPlans = inventoryItemModel.pricingPlans?.map { toPricePlanData(it) },
    )
}

/**
 * Arguments are positional, so they must match the constructor's order: schedule, price point,
 * auto-renew, plan code.
 */
private fun toPricePlanData(pricePlanModel: InventoryItemPricePlanModel) =
    InventoryItemPricePlanData(
        pricePlanModel.paymentSchedule,
        pricePlanModel.pricePoint?.let { toPricePointData(it) },
        pricePlanModel.autoRenew,
        pricePlanModel.planCode
    )

/**
 * Public, and copies only the id and priceInCents.
 */
fun toPricePointData(pricePoint: InventoryItemPricePointModel): InventoryItemPricePointData =
    InventoryItemPricePointData(
        id = pricePoint.id,
        priceInCents = pricePoint.priceInCents
    )
