/*
 * Holds the display values for one course card on a campaign page. The mapper in
 * CampaignPageMappers fills it from a course model, with the background colour already parsed to a
 * colour int. Every field has a default, so an instance can be built from partial data.
 */
package app.badges

import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import no.ixbevan.renvoria.android.restapi.models.InventoryItemType

/**
 * With no arguments, every field is null or false except inventoryItemType, which is SINGLE.
 */
data class CampaignPageCourseData(
    val courseId: String? = null,
    val title: String? = null,
    val cover: ImageMetadata? = null,
    val count: Int? = null,
    val backgroundColor: Int? = null,
    val premiumTag: String? = null,
    val isPremium: Boolean = false,
    val isMarketplace: Boolean = false,
    val isContentVerified: Boolean = false,
    val creatorAvatar: ImageMetadata? = null,
    val creatorName: String? = null,
    val creatorUserId: String? = null,
    val creatorUsername: String? = null,
    val topics: List<CourseTopic>? = null,
    val inventoryItemIds: List<String>? = null,
    val inventoryItemType: InventoryItemType? = InventoryItemType.SINGLE,
    val pricePointId: String? = null,
    val inventoryItems: List<InventoryItemData>? = null,
)
