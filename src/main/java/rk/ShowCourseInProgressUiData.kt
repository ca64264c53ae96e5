/*
 * Two course-in-progress display flags, both false unless set.
 */
package rk

data class ShowCourseInProgressUiData(
    val showCourseInProgress: Boolean = false,
    val isTabSelectedInfo: Boolean = false,
)
