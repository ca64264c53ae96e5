/*
 * Holds one campaign course as a data class and derives display and access facts from it: who
 * created it, whether it is sold as purchasable items, a price label and a first matching item id.
 * toSummary() condenses the course into a CampaignPageCourseData for campaign pages. It draws on
 * hasPurchasableItems() and isSingle() for its flags. The purchase tag, price label and access
 * check are delegated to PremiumAccessHelper with this course's ids and price point id.
 */
package app.badges

import app.challenge.dialogs.PremiumAccessHelper
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData
import no.ixbevan.renvoria.android.courses.model.HasReadTime
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceOptionsDto
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import no.ixbevan.renvoria.android.data.model.InventoryItemPricePointData
import no.ixbevan.renvoria.android.data.model.campaign.CampaignCourseModelEditingState
import no.ixbevan.renvoria.android.restapi.models.InventoryItemType
import no.ixbevan.renvoria.android.restapi.models.LastEditModel

data class CampaignCourseData(
    val content: List<CourseInstanceContentData>,
    val courseType: ContentCategory?,
    val cover: ImageMetadata?,
    val created: Long?,
    val creatorAvatar: ImageMetadata?,
    val creatorName: String?,
    val creatorUserId: String?,
    val creatorUsername: String?,
    val description: String?,
    val id: String?,
    val instanceIds: List<String>?,
    val isInVerifiedProfiles: Boolean?,
    val lastEdit: LastEditModel?,
    val modified: Long?,
    val options: CourseInstanceOptionsDto?,
    val organisationId: String?,
    val title: String?,
    val topics: List<String>?,
    val type: String?,
    val visibility: Int?,
    val inventoryItemIds: List<String>,
    val kahootsCount: Int?,
    val editingState: CampaignCourseModelEditingState?,
    val parentCourse: ParentCourse?,
    val inventoryItemType: InventoryItemType?,
    val renvoriaCovers: List<ImageMetadata?>?,
    val coverAlternatives: List<ImageMetadata>?,
    val pricePoint: InventoryItemPricePointData?,
    val badges: List<String>,
    val documents: List<CourseDocumentData>?,
    val courseThemeId: String?,
    val courseTheme: CourseTheme?,
    val sections: List<CourseSectionData>?,
    val inventoryItems: List<InventoryItemData>,
    val channels: List<String?>,
    override val readTime: Int,
    // Whether the course opens its study modes (the course review) to everyone, or includes them
    // with its purchase. Unknown (null) counts as neither, so the advanced study modes gate holds.
    val isStudyModesFree: Boolean? = null,
    val isStudyModesIncluded: Boolean? = null
) : HasReadTime {

    /**
     * A null userId is never a match. When the parent course has a creator id, only that id is
     * compared, so a course with parentCourse creator "a" and own creator "b" returns true for "a"
     * and false for "b".
     */
    fun isCreatedBy(userId: String?): Boolean {
        if (userId == null) return false
        return if (parentCourse?.creatorUserId != null) parentCourse.creatorUserId == userId else creatorUserId == userId
    }

    fun hasInventoryItemIds(): Boolean {
        // Only this course's own inventoryItemIds are passed here, with no fallback to the parent
        // course's ids.
        return PremiumAccessHelper.canAccessItems(this.inventoryItemIds)
    }

    fun isSingle(): Boolean = this.inventoryItemType == InventoryItemType.SINGLE

    fun hasPurchasableItems(): Boolean {
        // A non-empty item list with a null inventoryItemType also counts as purchasable, because
        // only SINGLE and CHANNEL are excluded.
        return this.inventoryItems.isNotEmpty() && this.inventoryItemType != InventoryItemType.SINGLE && this.inventoryItemType != InventoryItemType.CHANNEL
    }

    fun toSummary(): CampaignPageCourseData {
        val id = this.id
        val title = this.title
        val cover = this.cover
        // This counts the content entries and does not use the kahootsCount field.
        val kahootsCount = this.content.size
        val access = PremiumAccessHelper
        // The purchase tag is built from the ids of the inventoryItems objects, while the
        // summary's inventoryItemIds come from the separate id list, so the two can differ.
        val inventoryItemIds = this.inventoryItems.map { it.id }
        val pricePoint = this.pricePoint
        val premiumTag = access.getPurchaseTag(inventoryItemIds, pricePoint?.id, true)
        val isPremium = hasPurchasableItems()
        val isMarketplace = isSingle()
        // The content counts as verified when the badges list holds the VERIFIED_EDUCATOR status
        // value.
        val isContentVerified = this.badges.contains(VerifiedStatus.VERIFIED_EDUCATOR.value)
        val creatorAvatar = this.creatorAvatar
        val creatorName = this.creatorName
        val creatorUserId = this.creatorUserId
        val creatorUsername = this.creatorUsername
        
        val summaryTopics = this.topics?.map { CourseTopic(it) }

        // Fall back to the parent course's inventory item ids when this course has none
        var summaryInventoryIds = this.inventoryItemIds
        // The fallback applies only when the own list is empty. A missing parent then yields an
        // empty list.
        if (summaryInventoryIds.isEmpty()) {
            summaryInventoryIds = this.parentCourse?.inventoryItemIds ?: emptyList()
        }
        
        val pricePointId = this.pricePoint?.id

        return CampaignPageCourseData(
            id,
            title,
            cover,
            kahootsCount,
            premiumTag = premiumTag,
            isPremium = isPremium,
            isMarketplace = isMarketplace,
            isContentVerified = isContentVerified,
            creatorAvatar = creatorAvatar,
            creatorName = creatorName,
            creatorUserId = creatorUserId,
            creatorUsername = creatorUsername,
            topics = summaryTopics,
            inventoryItemIds = summaryInventoryIds,
            inventoryItemType = this.inventoryItemType,
            pricePointId = pricePointId,
            inventoryItems = this.inventoryItems
        )
    }

    /**
     * A blank name such as "  " falls back to the username. With both missing, the result is "".
     */
    fun getCreatorDisplayName(): String = if (!this.creatorName.isNullOrBlank()) this.creatorName else this.creatorUsername ?: ""

    fun getPriceLabel(): String {
        // Both flags are recomputed on each call from inventoryItems and inventoryItemType.
        return PremiumAccessHelper.getButtonText(this.inventoryItemIds, this.pricePoint?.id, hasPurchasableItems(), isSingle())
    }

    fun getFirstItemIdOfType(): String? {
        // Returns the id of the first item, in list order, whose type equals inventoryItemType. A
        // null type matches items whose type is null, and no match returns null.
        for (item in this.inventoryItems) {
            if (item.type == this.inventoryItemType) {
                return item.id
            }
        }
        return null
    }
}
