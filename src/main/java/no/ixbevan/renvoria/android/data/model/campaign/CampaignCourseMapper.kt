/*
 * Converts campaign course network models into the app's badge data types, and converts a few of
 * them back. The main path is CampaignCourseModel.mapModelToData, which builds a
 * CampaignCourseData. It hands nested parts to the theme, document, parent-course and category
 * mappers defined here, and to image, topic, inventory and price mappers imported from elsewhere.
 * Paged results for purchased and premium content wrap those course conversions with their hit
 * count, timestamp and cursor. The reverse functions for themes, sections and categories copy the
 * same fields the other way, so a field added on one side needs both directions updated.
 */
package no.ixbevan.renvoria.android.data.model.campaign

import app.badges.CampaignCourseData
import app.badges.ContentCategory
import app.badges.CourseDocumentData
import app.badges.CourseEntitiesData
import app.badges.CourseSectionData
import app.badges.CourseTheme
import app.badges.ParentCourse
import app.badges.PremiumContentData
import app.badges.PurchasedContentData
import app.badges.SerializedContentCategory
import coursecontent.toContent
import app.android.orZero
import app.inventory.mapping.toInventoryItemData
import app.inventory.mapping.toPricePointData
import app.studygroups.mapper.toImageMetadata
import app.studygroups.mapper.topicLabels

/**
 * A null receiver still yields a CampaignCourseData: every field becomes null, except the list
 * fields that default to empty lists and readTime, which goes through orZero().
 */
fun CampaignCourseModel?.mapModelToData(): CampaignCourseData {
    // Channels with a null id are dropped, so channels with ids a, null and b give [a, b]; a null
    // channel list gives an empty list.
    val channelIds = this?.channels?.mapNotNull { it.id } ?: emptyList()
    // List fields differ on null: content, badges, channels and both inventory lists fall back to
    // empty lists, while renvoriaCovers, coverAlternatives, documents and sections stay null.
    // parentCourse is never null, since its mapper builds a ParentCourse even from a null model.
    return CampaignCourseData(
        content = this?.content?.map { it.toContent() } ?: emptyList(),
        courseType = this?.courseType?.toData(),
        cover = this?.cover.toImageMetadata(),
        created = this?.created,
        creatorAvatar = this?.creatorAvatar.toImageMetadata(),
        creatorName = this?.creatorName,
        creatorUserId = this?.creatorUserId,
        creatorUsername = this?.creatorUsername,
        description = this?.description,
        id = this?.id,
        instanceIds = this?.instanceIds,
        isInVerifiedProfiles = this?.isInVerifiedProfiles,
        lastEdit = this?.lastEdit,
        modified = this?.modified,
        options = this?.options,
        organisationId = this?.organisationId,
        title = this?.title,
        topics = this?.topics.topicLabels(),
        type = this?.type,
        visibility = this?.visibility,
        inventoryItemIds = this?.inventoryItems?.mapNotNull { it.id } ?: emptyList(),
        kahootsCount = this?.kahootsCount,
        editingState = this?.editingState,
        parentCourse = this?.parentCourse.mapModelToData(),
        inventoryItemType = this?.inventoryItemType,
        renvoriaCovers = this?.renvoriaCovers?.map { it.toImageMetadata() },
        coverAlternatives = this?.coverAlternatives?.mapNotNull { it.toImageMetadata() },
        pricePoint = this?.pricePoint?.let { toPricePointData(it) },
        badges = this?.badges ?: emptyList(),
        documents = this?.documents?.map { it.mapModelToData() },
        courseThemeId = this?.courseThemeId,
        courseTheme = this?.theme?.mapModelToData(),
        sections = this?.sections?.map { it.mapModelToData() },
        inventoryItems = this?.inventoryItems?.mapNotNull { toInventoryItemData(it) } ?: emptyList(),
        channels = channelIds,
        readTime = this?.readTime.orZero(),
    )
}

/**
 * Copies each colour field one to one; mapThemeDataToModel below is its exact inverse.
 */
fun CourseThemeModel.mapModelToData(): CourseTheme =
    CourseTheme(
        themeId = themeId,
        primaryTextColor = primaryTextColor,
        secondaryTextColor = secondaryTextColor,
        primaryColor = primaryColor,
        secondaryColor = secondaryColor,
        tertiaryColor = tertiaryColor,
        contrastColor = contrastColor,
        quaternaryColor = quaternaryColor,
    )

fun CourseDocumentModel.mapModelToData(): CourseDocumentData =
    CourseDocumentData(
        downloadable = downloadable,
        fileId = fileId,
        fileSize = fileSize,
        pagesCount = pagesCount,
        title = title,
        type = type,
        visible = visible,
    )

/**
 * Keeps only id and name; mapSectionDataToModel reverses it.
 */
fun CourseSectionModel.mapModelToData(): CourseSectionData =
    CourseSectionData(
        id = id,
        name = name,
    )

/**
 * Uses its own name because a second List-receiver overload of mapModelToData would erase to the
 * same JVM signature as the CourseEntitiesModel one.
 */
fun List<CampaignCourseModel>?.mapPurchasedCoursesModelToData(): List<CampaignCourseData> = this?.map { it.mapModelToData() } ?: emptyList()

/**
 * Because of the safe call before mapPurchasedCoursesModelToData, a missing entities list yields
 * null courses rather than an empty list.
 */
fun PurchasedContentModel?.mapModelToData(): PurchasedContentData =
    PurchasedContentData(
        courses = this?.entities?.mapPurchasedCoursesModelToData(),
        totalHits = this?.totalHits,
        pageTimestamp = this?.pageTimestamp,
        cursor = this?.cursor,
    )

/**
 * creatorAvatar is passed through without image conversion, unlike the course's own creatorAvatar;
 * a null model still yields a ParentCourse with empty inventoryItemIds.
 */
fun ParentCourseModel?.mapModelToData(): ParentCourse =
    ParentCourse(
        id = this?.id,
        creatorName = this?.creatorName,
        creatorUserId = this?.creatorUserId,
        creatorUsername = this?.creatorUsername,
        creatorAvatar = this?.creatorAvatar,
        inventoryItemIds = this?.inventoryItemIds ?: emptyList(),
    )

/**
 * The when has no else branch, so adding a category constant breaks compilation until both this
 * and toModel handle it.
 */
fun SerializedContentCategory.toData(): ContentCategory =
    when (this) {
        SerializedContentCategory.COLLECTION -> ContentCategory.COLLECTION
        SerializedContentCategory.TRAINING -> ContentCategory.TRAINING
        SerializedContentCategory.FAMILY_PLAYLIST -> ContentCategory.FAMILY_PLAYLIST
        SerializedContentCategory.STORY -> ContentCategory.STORY
    }

fun List<CourseEntitiesModel>?.mapModelToData(): List<CourseEntitiesData> {
    return this?.map { it.mapToData() } ?: emptyList()
}

/**
 * A null entity still produces an entry whose course has all its nullable fields null.
 */
fun CourseEntitiesModel?.mapToData(): CourseEntitiesData = CourseEntitiesData(course = this?.course.mapModelToData())

/**
 * entities is mapped without a safe call, so a null model or list yields an empty list, unlike
 * courses in PurchasedContentData.
 */
fun PremiumContentModel?.mapModelToData(): PremiumContentData =
    PremiumContentData(
        entities = this?.entities.mapModelToData(),
        totalHits = this?.totalHits,
        pageTimestamp = this?.pageTimestamp,
        cursor = this?.cursor,
    )

fun List<CourseSectionData>?.mapSectionListToDataToModelList(): List<CourseSectionModel> = this?.map { it.mapSectionDataToModel() } ?: emptyList()

fun CourseTheme.mapThemeDataToModel(): CourseThemeModel =
    CourseThemeModel(
        themeId = themeId,
        primaryTextColor = primaryTextColor,
        secondaryTextColor = secondaryTextColor,
        primaryColor = primaryColor,
        secondaryColor = secondaryColor,
        tertiaryColor = tertiaryColor,
        contrastColor = contrastColor,
        quaternaryColor = quaternaryColor,
    )

fun ContentCategory.toModel(): SerializedContentCategory =
    when (this) {
        ContentCategory.COLLECTION -> SerializedContentCategory.COLLECTION
        ContentCategory.TRAINING -> SerializedContentCategory.TRAINING
        ContentCategory.FAMILY_PLAYLIST -> SerializedContentCategory.FAMILY_PLAYLIST
        ContentCategory.STORY -> SerializedContentCategory.STORY
    }

fun CourseSectionData.mapSectionDataToModel(): CourseSectionModel =
    CourseSectionModel(
        id = id,
        name = name,
    )
