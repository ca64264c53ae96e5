/*
 * Turns either a CourseInstance or a CampaignCourseData into one mutable set of course display
 * fields, so screens read the same properties whatever the source. Each secondary constructor
 * calls the no-argument primary constructor, which fills every field with its default, then
 * overwrites fields from the source. Fields a source never sets keep those defaults:
 * courseContent, isPremium and channelList for a course instance, and assignedCourseHostName for
 * campaign data.
 */
package rk

import app.course3.VerifiedEducatorChecker
import app.badges.CampaignCourseData
import app.badges.CourseDocumentData
import app.badges.CourseSectionData
import app.badges.CourseTheme
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData

data class CourseUiDataWrapper(
    var courseId: String = "",
    var courseTitle: String = "",
    var courseDescription: String = "",
    var courseContent: List<CourseInstanceContentData> = listOf(),
    var isContentVerified: Boolean = false,
    var courseImageUrl: String? = null,
    var courseCoverList: List<String?>? = null,
    var assignedCourseHostName: String? = null,
    var creatorAvatarImageUrl: String? = null,
    var creatorAvatarName: String = "",
    var creatorUserId: String? = null,
    var courseTheme: CourseTheme? = null,
    var totalCompletedItems: Int = 0,
    var isCourseMarketPlace: Boolean = false,
    var hasAccessToContent: Boolean = false,
    var resourceList: List<CourseDocumentData> = listOf(),
    var courseModules: List<CourseSectionData> = listOf(),
    var organisationId: String? = null,
    var isPremium: Boolean = false,
    var inventoryItemId: String? = null,
    var channelList: List<String?>? = null,
    var inventoryItemIds: List<String?>? = null,
) {
    /**
     * This path sets hasAccessToContent to false and both inventory fields to null whatever the
     * instance holds, so it never reports access or an inventory item.
     */
    constructor(courseInstance: CourseInstance) : this() {
        courseId = courseInstance.courseId.orEmpty()
        courseTitle = courseInstance.title.orEmpty()
        courseDescription = courseInstance.description.orEmpty()
        isContentVerified = courseInstance.isContentVerified
        courseImageUrl = courseInstance.cover?.image
        // A null alternatives list stays null, while a null entry or image becomes a null element,
        // so the list may hold nulls.
        courseCoverList = courseInstance.getCoverAlternativesList()?.map { it?.image }
        // The username wins, and name is used only when username is null; a missing host gives
        // null.
        assignedCourseHostName =
            courseInstance.getHostUser()?.username ?: courseInstance.getHostUser()?.name
        creatorAvatarImageUrl = courseInstance.creatorAvatarImage
        creatorAvatarName = courseInstance.creatorAvatarName.orEmpty()
        creatorUserId = courseInstance.creatorUserId
        courseTheme = courseInstance.getCourseTheme()
        totalCompletedItems = courseInstance.getTotalCompletedItems()
        isCourseMarketPlace = courseInstance.isCampaignCourse()
        hasAccessToContent = false
        resourceList = courseInstance.getDownloadableResourceList()?: listOf()
        courseModules = courseInstance.getContentSections()
        organisationId = courseInstance.organisationId
        inventoryItemId = null
        inventoryItemIds = null
    }

    /**
     * Here access, premium state and inventory ids come from the campaign's inventory data, and
     * completed items are always zero.
     */
    constructor(campaignCourseData: CampaignCourseData) : this() {
        courseId = campaignCourseData.id.orEmpty()
        courseTitle = campaignCourseData.title.orEmpty()
        courseDescription = campaignCourseData.description.orEmpty()
        courseContent = campaignCourseData.content
        isContentVerified = VerifiedEducatorChecker.isVerifiedEducator(campaignCourseData.badges)
        courseImageUrl = campaignCourseData.cover?.image
        courseCoverList = campaignCourseData.coverAlternatives?.map { it?.image }
        // The parent course's avatar URL is preferred, and the campaign's own avatar image is used
        // when the parent, its avatar or the URL is null.
        creatorAvatarImageUrl = campaignCourseData.parentCourse?.creatorAvatar?.url ?: campaignCourseData.creatorAvatar?.image
        // If the parent or its name is null, the campaign's creatorName is used, or an empty
        // string when that is null too.
        creatorAvatarName = campaignCourseData.parentCourse?.creatorName ?: campaignCourseData.creatorName.orEmpty()
        creatorUserId = campaignCourseData.creatorUserId
        courseTheme = campaignCourseData.courseTheme
        totalCompletedItems = 0
        hasAccessToContent = campaignCourseData.hasInventoryItemIds()
        isCourseMarketPlace = campaignCourseData.isSingle()
        resourceList = campaignCourseData.documents ?: listOf()
        courseModules = campaignCourseData.sections ?: listOf()
        organisationId = campaignCourseData.organisationId
        isPremium = campaignCourseData.hasPurchasableItems()
        // This takes the first inventory item whose isSingleType() is true, giving null when there
        // is none.
        inventoryItemId = campaignCourseData.inventoryItems
            .firstOrNull { it.isSingleType() }
            ?.id
        channelList = campaignCourseData.channels
        inventoryItemIds = campaignCourseData.inventoryItemIds
    }
}
