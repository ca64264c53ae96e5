/*
 * Course intro event carrying a content index that defaults to zero.
 */
package rk

data class OpenCourseIntroUiData(
    val currentContentIndex: Int = 0,
    val shouldShowCourseInProgressDetails: Boolean = false,
) : CourseUiEvent()
