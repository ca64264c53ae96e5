/*
 * Card data for one course in search results; every field is nullable, so consumers must handle
 * absence.
 */
package no.ixbevan.renvoria.android.data.model.coursesearch

import no.ixbevan.renvoria.android.data.model.campaign.CourseTopicModel
import no.ixbevan.renvoria.android.restapi.models.InventoryItemModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

/**
 * The creator avatar and the cover alternatives share one image metadata type, and topics and
 * badges are lists.
 */
data class CourseCardModel(
    val id: String?,
    val title: String?,
    val description: String?,
    val contentCount: Int?,
    val creatorUserId: String?,
    val creatorUsername: String?,
    val creatorAvatar: RenvoriaImageMetadataModel?,
    val badges: List<String>?,
    val coverAlternatives: List<RenvoriaImageMetadataModel>?,
    val topics: List<CourseTopicModel>?,
    val inventoryItemIds: List<String>?,
    val inventoryItemType: String?,
    val pricePointId: String?,
    val inventoryItems: List<InventoryItemModel>?
)
