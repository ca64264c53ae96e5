/*
 * Holds the screen state of a campaign course as one immutable value, so a changed state is made
 * as a new copy. Every field has a default, so an empty constructor call gives a state with
 * nothing loaded.
 */
package rk

import app.badges.CourseDocumentData
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.data.model.InventoryItemData

/**
 * courseItems defaults to an empty list rather than null, so it is null only when a caller passes
 * null.
 */
data class CampaignCourseUiStateEvent(
    val campaignCourseData: CourseUiDataWrapper? = null,
    val courseInstance: CourseInstance? = null,
    val courseItems: List<List<*>>? = listOf(),
    val isCourseCreatorInfoLoading: Boolean = false,
    val totalCompletedItems: Int = 0,
    val hasAccessToContent: Boolean = false,
    val resourceList: List<CourseDocumentData> = listOf(),
    val isResourceDownloadable: Boolean = false,
    val isLoading: Boolean = false,
    val onError: Boolean = false,
    val inventoryItem: InventoryItemData? = null,
    val uiNavigationEvents: CourseUiEvent? = null,
    val channelDetailsList: List<Any?> = listOf(),
    val isFreeItem: Boolean = false,
)
