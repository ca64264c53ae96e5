/*
 * Holds the values that describe one snapshot of the course folder screen, from its content lists
 * to its loading, error and filter flags.
 */
package no.ixbevan.renvoria.android.kahoots.folders.viewmodel

import androidx.annotation.Keep
import app.badges.CampaignCourseData
import app.courses.filter.CourseFilter
import courseitems.CourseContentItem

/**
 * emptyData defaults to null rather than false, so it has a third state apart from true and false
 * until something sets it.
 */
@Keep
data class UiState(
    val courseDataList: List<CourseContentItem> = emptyList(),
    val campaignCourseData: List<CampaignCourseData> = emptyList(),
    val isLoading: Boolean = false,
    val onError: Boolean = false,
    val emptyData: Boolean? = null,
    val spinnerPosition: CourseFilter = CourseFilter.COURSES_ALL,
    val options: List<CourseFilter> = emptyList(),
    val showTag: Boolean = false,
    val isFilterLoading: Boolean = false
)
