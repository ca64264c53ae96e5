/*
 * Turns a course preview event into navigation from the given activity. Course and story openings
 * go through the injected launcher. Participant and course details open a bottom sheet on the
 * activity's fragment manager, and participant progress starts a course instance activity.
 */
package app.groups.details

import androidx.fragment.app.FragmentActivity
import app.course2.CourseInstanceActivity
import app.courses.CourseLauncher
import app.gamemode.CampaignCourseBottomSheet
import javax.inject.Inject

class StatsService @Inject constructor(
    private val coursePreviewHelper: CourseLauncher
) {
    /**
     * The activity is passed on each call rather than stored, so the service keeps no reference to
     * a screen between events. The caller must pass an activity that can still show fragments.
     */
    fun handle(event: CoursePreviewEvent, fragmentActivity: FragmentActivity) {
        // Every event type has one branch, and each branch starts exactly one screen or sheet. The
        // flag and null arguments are forwarded unchanged to the launcher and sheet factories.
        when (event) {
            is CoursePreviewEvent.OpenCourseInstance -> coursePreviewHelper.startCourse(
                fragmentActivity,
                event.courseInstance,
                true
            )

            is CoursePreviewEvent.OpenParticipantProfile -> CampaignCourseBottomSheet.newInstance(
                fragmentActivity.supportFragmentManager,
                event.instanceId,
                event.participantId,
                null,
                false,
                true
            )

            is CoursePreviewEvent.OpenParticipantProgress -> CourseInstanceActivity.startCourseInstance(
                fragmentActivity,
                event.instanceId,
                event.participantId
            )

            is CoursePreviewEvent.OpenCourse -> CampaignCourseBottomSheet.newInstanceForCourse(
                fragmentActivity.supportFragmentManager,
                event.courseId
            )

            is CoursePreviewEvent.OpenCourseInstanceContent -> coursePreviewHelper.openStoryContent(
                fragmentActivity,
                true,
                event.courseInstance,
                event.courseInstanceContentData
            )

            is CoursePreviewEvent.OpenCourseData -> coursePreviewHelper.openStoryFromCourseData(fragmentActivity, event.courseData)
        }
    }
}
