/*
 * Converts channel item, section-item page and section-item entity models from the data layer into
 * app-level data objects. The three functions form a chain: a section item page maps each entity
 * through toSectionItemEntry, which maps its payload through toChannelItem. Null lists become
 * empty lists, a null hit count becomes 0, and the card, document and folder models are copied
 * across unchanged.
 */
package channels.mapping

import app.android.isNotNullOrBlank
import app.badges.CampaignCourseData
import channel.RenvoriaChannelItemData
import channel.RenvoriaChannelSectionItemData
import channel.RenvoriaChannelSectionItemEntityData
import app.course3.VerifiedEducatorChecker
import coursecontent.toContent
import app.inventory.mapping.toInventoryItemData
import app.inventory.mapping.toPricePointData
import app.studygroups.mapper.toImageMetadata
import app.studygroups.mapper.topicLabels
import no.ixbevan.renvoria.android.data.model.campaign.mapModelToData
import no.ixbevan.renvoria.android.data.model.campaign.toData
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelItemDataModel
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelSectionItemEntityModel
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelSectionItemModel
import no.ixbevan.renvoria.android.restapi.models.InventoryItemType

/**
 * A blank inventoryItemType or one that matches no InventoryItemType constant becomes null instead
 * of throwing, because valueOf runs inside runCatching; for example, "" gives null.
 * coverAlternatives uses mapNotNull, so entries whose image metadata maps to null are dropped,
 * while renvoriaCovers uses map and keeps every result. isInVerifiedProfiles is derived from the
 * same badges list that is copied into badges.
 */
fun RenvoriaChannelItemDataModel.toChannelItem(): RenvoriaChannelItemData {
    return RenvoriaChannelItemData(
        cardModel = cardModel,
        documentModel = documentModel,
        folderModel = folderModel,
        // Course data is only built for items that carry an id
        courseData = if (id.isNotNullOrBlank()) {
            // A null content list becomes an empty list, so every built course has a non-null
            // content list.
            val courseContentData = content?.map { courseContent ->
                courseContent.toContent()
            } ?: emptyList()

            // kahootsCount, editingState and channels start null or empty and readTime starts at 0;
            // this mapper never fills them. inventoryItemIds keep only inventory items with a
            // non-null id.
            CampaignCourseData(
                content = courseContentData,
                courseType = courseType?.toData(),
                cover = cover.toImageMetadata(),
                created = created,
                creatorAvatar = creatorAvatar.toImageMetadata(),
                creatorName = creatorName,
                creatorUserId = creatorUserId,
                creatorUsername = creatorUsername,
                description = description,
                id = id,
                instanceIds = instanceIds,
                isInVerifiedProfiles = VerifiedEducatorChecker.isVerifiedEducator(badges),
                lastEdit = lastEdit,
                modified = modified,
                options = options,
                organisationId = organisationId,
                title = title,
                topics = topics.topicLabels(),
                type = type,
                visibility = visibility,
                inventoryItemIds = inventoryItems?.mapNotNull { it.id } ?: emptyList(),
                kahootsCount = null,
                editingState = null,
                parentCourse = parentCourse.mapModelToData(),
                inventoryItemType = inventoryItemType?.takeUnless { it.isBlank() }?.let { runCatching { InventoryItemType.valueOf(it) }.getOrNull() },
                renvoriaCovers = renvoriaCovers?.map { it.toImageMetadata() },
                coverAlternatives = coverAlternatives?.mapNotNull { it.toImageMetadata() },
                pricePoint = pricePoint?.let { toPricePointData(it) },
                badges = badges.orEmpty(),
                documents = documents?.map { it.mapModelToData() },
                courseThemeId = courseThemeId,
                courseTheme = theme?.mapModelToData(),
                sections = sections?.map { it.mapModelToData() },
                inventoryItems = inventoryItems?.mapNotNull { inventoryItem ->
                    toInventoryItemData(inventoryItem)
                } ?: emptyList(),
                channels = emptyList(),
                readTime = 0,
            )
        } else {
            // An item with a null or blank id gets no course data, even when its other course
            // fields are set, but its card, document and folder models are still kept.
            null
        },
    )
}

/**
 * The model carries no section or channel id, so the caller's sectionId and channelId are copied
 * into the page unchanged. Null entities give an empty list, a null totalHits gives 0, and the
 * cursor is passed through as-is.
 */
fun RenvoriaChannelSectionItemModel.toSectionItemsPage(
    sectionId: String,
    channelId: String,
): RenvoriaChannelSectionItemData {
    return RenvoriaChannelSectionItemData(
        entities = entities
            ?.map { sectionItem ->
                sectionItem.toSectionItemEntry()
            } ?: emptyList(),
        cursor = cursor,
        totalHits = totalHits ?: 0,
        sectionId = sectionId,
        channelId = channelId,
    )
}

/**
 * Type and id are copied as they are; a null data payload stays null rather than becoming an empty
 * item.
 */
fun RenvoriaChannelSectionItemEntityModel.toSectionItemEntry(): RenvoriaChannelSectionItemEntityData {
    return RenvoriaChannelSectionItemEntityData(
        type = type,
        id = id,
        data = data?.toChannelItem(),
    )
}
