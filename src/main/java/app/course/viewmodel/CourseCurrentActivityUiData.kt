/*
 * Carries the display data for a course's current activity: titles and image URLs for it and the
 * previous one, indices, progress and a finished flag. A default instance has no course and zero
 * counts.
 */
package app.course.viewmodel

import no.ixbevan.renvoria.android.courses.model.CourseInstance

data class CourseCurrentActivityUiData(
    val courseInstance: CourseInstance? = null,
    val previousActivityTitle: String? = null,
    val activityTitle: String? = null,
    val previousActivityImageUrl: String? = null,
    val activityImageUrl: String? = null,
    val activityTypeString: Int? = null,
    val activityCurrentIndex: Int = 0,
    val totalActivityCount: Int = 0,
    val activityIndex: Int = 0,
    val nextActivityIndex: Int = 0,
    val progressPercentage: Float = 0f,
    val isCurrentActivityFinished: Boolean = false
)
