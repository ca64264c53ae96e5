/*
 * Describes one training item assigned to the user, either a course or a challenge, and derives
 * from its progress fields whether it counts as completed.
 */
package no.ixbevan.renvoria.android.syvavel.model.dto

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.courses.model.dto.CourseContentDto
import no.ixbevan.renvoria.android.data.model.training.CourseProgress
import no.ixbevan.renvoria.android.data.model.training.TrainingContentType
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

@Keep
data class AssignedToMeModel(
        val type: TrainingContentType,
        val cover: RenvoriaImageMetadataModel?,
        val title: String,
        val hostUsername: String,
        val hostAvatar: RenvoriaImageMetadataModel?,
        val startTime: Long,
        val endTime: Long,
        val challengeId: String?,
        val courseInstanceId: String?,
        val courseProgress: List<Int>?,
        val courseContent: List<CourseContentDto>?,
        val questionCount: Int?,
        val answeredQuestionIndex: Int?,
        val seenNewAssignment: Boolean?
) {
    fun isCourse() = type == TrainingContentType.COURSE
    fun isChallenge() = type == TrainingContentType.CHALLENGE
    fun isCompleted(): Boolean {
        return when {
            // A challenge is done when the last question index is answered: with questionCount 5
            // that means index 4; a null answered index counts as -1, which matches only a
            // questionCount of 0.
            isChallenge() -> (answeredQuestionIndex ?: -1) == (questionCount ?: 1) - 1
            // A course is done only when every progress entry equals the FINISHED raw value; null
            // progress is not done, but an empty list is.
            isCourse() -> courseProgress?.all { it == CourseProgress.FINISHED.rawValue } ?: false
            else -> false
        }
    }
}
