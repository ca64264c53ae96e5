package no.ixbevan.renvoria.android.restapi.models

import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelInventoryItemStatus
import com.google.gson.annotations.SerializedName
/**
 * Each property is nullable, so any key absent from the source leaves that property null; the SerializedName
 * strings give the key each property maps to.
 */
data class InventoryItemModel(
    @SerializedName("id")
    val id: String?,

    @SerializedName("type")
    val type: InventoryItemType?,

    @SerializedName("status")
    val status: RenvoriaChannelInventoryItemStatus?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("contentItemsCount")
    val contentItemsCount: Int?,

    @SerializedName("covers")
    val covers: List<RenvoriaImageMetadataModel>?,

    @SerializedName("pricePointId")
    val pricePointId: String?,

    @SerializedName("pricePoint")
    val pricePoint: InventoryItemPricePointModel?,

    @SerializedName("appInventoryItemPayload")
    val appInventoryItemPayload: String?,

    @SerializedName("pricingPlans")
    val pricingPlans: List<InventoryItemPricePlanModel>?
)
