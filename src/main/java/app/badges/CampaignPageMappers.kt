/*
 * Converts campaign models from the data layer into the page's data classes. A bundle maps each of
 * its courses through the course mapper. Courses carry topics and inventory items, which are
 * mapped in turn.
 */
package app.badges

import android.graphics.Color
import app.inventory.mapping.toInventoryItemData
import app.studygroups.mapper.toImageMetadata
import no.ixbevan.renvoria.android.data.model.campaign.CampaignPageBundleModel
import no.ixbevan.renvoria.android.data.model.campaign.CampaignPageCourseModel
import no.ixbevan.renvoria.android.data.model.campaign.CampaignPageHeroSectionModel
import no.ixbevan.renvoria.android.data.model.campaign.CourseTopicModel

/**
 * A null course list becomes an empty list, so a bundle's courses are never null.
 */
internal fun CampaignPageBundleModel.toCampaignPageBundleData() = CampaignPageBundleData(
    title = title,
    courses = courses?.map { it.toCampaignPageCourseData() } ?: emptyList(),
)

/**
 * Builds one course card. Two things to note: the colour is parsed here, and both inventory lists
 * are taken from inventoryItems.
 */
internal fun CampaignPageCourseModel.toCampaignPageCourseData(): CampaignPageCourseData {
    return CampaignPageCourseData(
        courseId = courseId,
        title = title,
        cover = cover?.let { it.toImageMetadata() },
        count = contentCount,
        backgroundColor = if (!bgColor.isNullOrBlank()) Color.parseColor(bgColor) else null,
        premiumTag = getPremiumTag(),
        isPremium = isCoursePremium(),
        isMarketplace = isMarketplace(),
        isContentVerified = isContentVerified(),
        creatorAvatar = creatorAvatar.toImageMetadata(),
        creatorName = creatorName,
        creatorUsername = creatorUsername,
        creatorUserId = creatorUserId,
        topics = topics?.map { it.toCourseTopicData() },
        inventoryItemIds = inventoryItems?.mapNotNull { it.id },
        inventoryItemType = getInventoryType(),
        pricePointId = pricePoint?.id,
        inventoryItems = inventoryItems?.mapNotNull { toInventoryItemData(it) },
    )
}

/**
 * Runs on a nullable receiver, so a null model still yields a section whose fields are all null.
 */
fun CampaignPageHeroSectionModel?.toCampaignPageHeroSectionData(): CampaignPageHeroSectionData {
    return CampaignPageHeroSectionData(
        coverImageUrl = this?.coverImageUrl,
        title = this?.title,
        description = this?.description,
        mobileCoverImageUrl = this?.mobileCoverImageUrl,
        coverVideoUrl = this?.coverVideoUrl,
        actionLabel = this?.actionLabel,
    )
}

/**
 * Copies only the topic's label.
 */
fun CourseTopicModel.toCourseTopicData(): CourseTopic {
    return CourseTopic(
        label = this.label,
    )
}
