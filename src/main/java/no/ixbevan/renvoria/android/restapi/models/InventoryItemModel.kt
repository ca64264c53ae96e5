package no.ixbevan.renvoria.android.restapi.models

import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelInventoryItemStatus
import com.google.gson.annotations.SerializedName as c_2
/**
 * Each property is nullable, so any key absent from the source leaves that property null; the c_2
 * strings give the key each property maps to.
 */
data class InventoryItemModel(
    @c_2("id")
    val id: String?,

    @c_2("type")
    val type: InventoryItemType?,

    @c_2("status")
    val status: RenvoriaChannelInventoryItemStatus?,

    @c_2("title")
    val title: String?,

    @c_2("description")
    val description: String?,

    @c_2("contentItemsCount")
    val contentItemsCount: Int?,

    @c_2("covers")
    val covers: List<RenvoriaImageMetadataModel>?,

    @c_2("pricePointId")
    val pricePointId: String?,

    @c_2("pricePoint")
    val pricePoint: InventoryItemPricePointModel?,

    @c_2("appInventoryItemPayload")
    val appInventoryItemPayload: String?,

    @c_2("pricingPlans")
    val pricingPlans: List<InventoryItemPricePlanModel>?
)
