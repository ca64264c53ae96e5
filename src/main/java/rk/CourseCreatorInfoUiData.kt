/*
 * Carries the creator details for a course as one immutable value, where every text field,
 * including the four counts, is a nullable string defaulting to null.
 */
package rk

data class CourseCreatorInfoUiData(
    val isCourseCreatorInfoLoading: Boolean = false,
    val userId: String? = null,
    val creatorImageUrl: String? = null,
    val creatorName: String? = null,
    val isContentVerified: Boolean = false,
    val creatorDescription: String? = null,
    val creatorInfoNumberOfKahoots: String? = null,
    val creatorInfoNumberOfPlays: String? = null,
    val creatorInfoNumberOfCourses: String? = null,
    val creatorInfoNumberOfPlayers: String? = null,
)
