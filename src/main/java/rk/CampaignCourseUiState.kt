/*
 * Exposes the course data and course instance of a CampaignCourseUiStateEvent as extension getters
 * returning the same nullable values.
 */
package rk

import no.ixbevan.renvoria.android.courses.model.CourseInstance

fun CampaignCourseUiStateEvent.getCampaignCourseData(): CourseUiDataWrapper? {
    return campaignCourseData
}

fun CampaignCourseUiStateEvent.getCourseInstance(): CourseInstance? {
    return courseInstance
}
