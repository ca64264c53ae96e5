/*
 * Sealed set of course-screen actions: open a channel's details, click a course, or click an item
 * carrying an OpenDetailsModel.
 */
package follow

import game.launch.OpenDetailsModel

sealed class CourseActionSealed {
    data class OpenChannelDetailsScreen(val channelId: String) : CourseActionSealed()
    data class OnCourseClicked(val courseId: String) : CourseActionSealed()
    data class OnRenvoriaClicked(val openRenvoriaModel: OpenDetailsModel) : CourseActionSealed()
}
