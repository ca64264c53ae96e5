/*
 * Each event reaches the screen inside InteractionsUiState.Event, and its fields carry what the
 * screen needs to open or report on a course.
 */
package app.groups.details

import app.badges.CampaignCourseData
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.courses.model.CourseInstanceContentData

/**
 * One-shot events of the interactions screen: what to open for a course attached to a post.
 */
sealed class InteractionsEvent {
    data class OpenStory(val courseInstance: CourseInstance, val content: CourseInstanceContentData) : InteractionsEvent()

    /**
     * Its fields match OpenCourse, so only the event's type tells the two apart.
     */
    data class CourseEnded(val courseId: String, val userId: String) : InteractionsEvent()

    data class OpenCourse(val courseId: String, val userId: String) : InteractionsEvent()

    data class ContinueCourse(val courseInstance: CourseInstance) : InteractionsEvent()

    data class OpenStoryCourse(val course: CampaignCourseData) : InteractionsEvent()

    data class ShowMessage(val courseId: String) : InteractionsEvent()
}
