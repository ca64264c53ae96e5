/*
 * Lists the navigation requests a course preview can emit, each carrying only the ids or models
 * needed to open its target. StatsService maps every case to one screen.
 */
package app.groups.details

import app.badges.CampaignCourseData
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData

sealed class CoursePreviewEvent {
    class OpenCourseInstance(val courseInstance: CourseInstance) : CoursePreviewEvent()
    class OpenCourse(val courseId: String) : CoursePreviewEvent()
    /**
     * Profile and progress carry the same two ids but lead to different screens: a bottom sheet
     * versus an activity.
     */
    class OpenParticipantProfile(val instanceId: String, val participantId: String) : CoursePreviewEvent()
    class OpenParticipantProgress(val instanceId: String, val participantId: String) : CoursePreviewEvent()
    class OpenCourseInstanceContent(
        val courseInstance: CourseInstance,
        val courseInstanceContentData: CourseInstanceContentData
    ) : CoursePreviewEvent()

    class OpenCourseData(val courseData: CampaignCourseData) : CoursePreviewEvent()
}
