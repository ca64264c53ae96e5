/*
 * Leaderboard event with optional ids and a display flag defaulting false.
 */
package rk

data class OpenCourseLeaderboardUiData(
    val courseId: String? = null,
    val courseInstanceId: String? = null,
    val puid: String? = null,
    val shouldShowCourseLeaderboard: Boolean = false,
) : CourseUiEvent()
