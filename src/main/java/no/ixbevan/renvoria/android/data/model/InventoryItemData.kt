/*
 * Serializable inventory item in which every field except id is optional. Its helper methods
 * compare type and status against enum constants, and they pick a cover URL and a price point id
 * out of nested data. These helpers fall back to empty strings instead of returning null.
 */
package no.ixbevan.renvoria.android.data.model

import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelInventoryItemStatus
import app.android.isNotBlank
import java.io.Serializable
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.restapi.models.InventoryItemType

data class InventoryItemData(
    val id: String,
    val type: InventoryItemType? = null,
    val status: RenvoriaChannelInventoryItemStatus? = null,
    val title: String? = null,
    val description: String? = null,
    val contentItemsCount: Int? = null,
    val covers: List<ImageMetadata>? = null,
    val pricePointId: String? = null,
    val pricePoint: InventoryItemPricePointData? = null,
    val appInventoryItemPayload: String? = null,
    val pricingPlans: List<InventoryItemPricePlanData>? = null
) : Serializable {

    /**
     * A null status counts as not approved, and a null type likewise fails all three type checks
     * below.
     */
    fun isApproved(): Boolean {
        return status == RenvoriaChannelInventoryItemStatus.APPROVED
    }

    fun isSingleType(): Boolean {
        return type == InventoryItemType.SINGLE
    }

    fun isContentType(): Boolean {
        return type == InventoryItemType.CONTENT_SUBSCRIPTION
    }

    fun isChannelType(): Boolean {
        return type == InventoryItemType.CHANNEL
    }

    /**
     * Only the first cover is read, and its imageUrl wins over image. A null or empty covers list,
     * or a cover with neither field, gives an empty string.
     */
    fun getCoverImageUrl(): String {
        return covers?.firstOrNull()?.let { coverImageUrl ->
            coverImageUrl.imageUrl ?: coverImageUrl.image ?: ""
        } ?: ""
    }

    // Prefers the direct price point id, then the price point's id, then the first pricing plan's price point id
    fun getPricePointIdString(): String {
        return if (pricePointId.isNotBlank()) {
            pricePointId ?: ""
        } else if (pricePoint?.id.isNotBlank()) {
            pricePoint?.id ?: ""
        } else if (pricingPlans?.firstOrNull()?.pricePoint?.id.isNotBlank()) {
            pricingPlans?.firstOrNull()?.pricePoint?.id ?: ""
        } else {
            ""
        }
    }
}
