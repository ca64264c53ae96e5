/*
 * Wraps one optional CampaignCourseData under the field course.
 */
package app.badges

data class CourseEntitiesData(
    val course: CampaignCourseData?
)
