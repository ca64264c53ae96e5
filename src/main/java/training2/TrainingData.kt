/*
 * Models one training item, either a challenge or a course, that has a host, a time window and
 * assignment flags. The sealed base declares the shared fields and derives status, seconds
 * remaining and a time-left label from each subclass's progress and isActive. Each subclass
 * computes progress in its own way. Status, secondsLeft and timeLeftText read the system clock on
 * every access, so repeated reads can differ.
 */
package training2

import app.badges.ContentCategory
import no.ixbevan.renvoria.android.common.DateTimeUtils
import no.ixbevan.renvoria.android.courses.model.dto.CourseSessionType
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.model.training.ControllerSummary
import no.ixbevan.renvoria.android.data.model.training.CourseProgress
import no.ixbevan.renvoria.android.data.model.training.TrainingContentType
import no.ixbevan.renvoria.android.data.model.training.TrainingStatus
import java.util.concurrent.TimeUnit

sealed class TrainingData {
    abstract val identifier: String
    abstract val type: TrainingContentType?
    abstract val coverMetadata: ImageMetadata?
    abstract val title: String?
    abstract val hostId: String?
    abstract val hostUsername: String?
    abstract val hostAvatar: ImageMetadata?
    abstract val startTime: Long?
    abstract val endTime: Long?
    abstract val joinedCount: Int?
    abstract val assignedTime: Long?
    abstract val seenNewAssignment: Boolean?
    abstract val seenReport: Boolean?
    abstract val archived: Boolean?
    abstract val progress: Float
    abstract val isActive: Boolean

    val status: TrainingStatus
        get() {
            return when {
                // Finished is checked first, so a completed item stays FINISHED even after its end
                // time has passed.
                progress >= 1f -> TrainingStatus.FINISHED
                // A null endTime is treated as 0, so any unfinished item without an end time
                // reports EXPIRED.
                System.currentTimeMillis() > (endTime ?: 0L) -> TrainingStatus.EXPIRED
                else -> TrainingStatus.ONGOING
            }
        }

    /**
     * Turns negative once endTime has passed; with a null endTime it equals minus the current
     * epoch time in seconds.
     */
    val secondsLeft: Long
        get() = TimeUnit.MILLISECONDS.toSeconds(
            (endTime ?: 0L) - System.currentTimeMillis()
        )

    val timeLeftText: String?
        get() {
            // The label appears only when the item is ONGOING, active and has a non-null endTime,
            // and is null otherwise.
            return if (status == TrainingStatus.ONGOING) {
                endTime?.takeIf { isActive }?.let {
                    DateTimeUtils.formatTimeUntil(it, false, true)
                }
            } else null
        }

    data class ChallengeTrainingData(
        override val identifier: String,
        override val type: TrainingContentType?,
        override val coverMetadata: ImageMetadata?,
        override val title: String?,
        override val hostId: String?,
        override val hostUsername: String?,
        override val hostAvatar: ImageMetadata?,
        override val startTime: Long?,
        override val endTime: Long?,
        override val joinedCount: Int?,
        override val assignedTime: Long?,
        override val seenNewAssignment: Boolean?,
        override val seenReport: Boolean?,
        override val archived: Boolean?,
        val challengeId: String?,
        val renvoriaId: String?,
        val questionCount: Int?,
        val answeredQuestionIndex: Int?,
        val cid: Int?,
    ) : TrainingData() {
        override val progress: Float
            get() {
                // The answered index counts from zero, so index 4 of 10 questions gives (4+1)/10 =
                // 0.5. A null index gives 0. A null questionCount divides by 1, so one answer
                // already reaches 1 and counts as FINISHED. A zero questionCount yields Infinity
                // or NaN under float division.
                return ((answeredQuestionIndex ?: -1) + 1) / (questionCount?.toFloat() ?: 1f)
            }

        // Active only when the end time lies less than 90 days ahead
        override val isActive: Boolean
            get() = endTime != null && endTime > 0 && secondsLeft < TimeUnit.DAYS.toSeconds(90)
    }

    data class CourseTrainingData(
        override val identifier: String,
        override val type: TrainingContentType?,
        override val coverMetadata: ImageMetadata?,
        override val title: String?,
        override val hostId: String?,
        override val hostUsername: String?,
        override val hostAvatar: ImageMetadata?,
        override val startTime: Long?,
        override val endTime: Long?,
        override val joinedCount: Int?,
        override val assignedTime: Long?,
        override val seenNewAssignment: Boolean?,
        override val seenReport: Boolean?,
        override val archived: Boolean?,
        val courseInstanceId: String?,
        val courseProgress: List<Int>?,
        val courseContent: List<*>?,
        val reportId: String?,
        val organisationId: String?,
        val courseSessionType: CourseSessionType?,
        val courseType: ContentCategory?,
        val controllerSummary: ControllerSummary?,
        val readTime: Int?,
        val hasCertificate: Boolean?,
        val earnedCourseCertificate: Boolean?,
    ) : TrainingData() {
        override val progress: Float
            get() {
                // Counts courseProgress entries equal to the FINISHED raw value and divides by the
                // content size, so 3 finished out of 6 items gives 0.5. A null content list
                // divides by 1. An empty list divides by zero.
                return (courseProgress?.count { it == CourseProgress.FINISHED.rawValue } ?: 0).toFloat().div(
                    (courseContent?.size ?: 1).toFloat()
                )
            }
        /**
         * Any positive end time counts, with no 90-day limit, unlike challenges.
         */
        override val isActive: Boolean
            get() = endTime != null && endTime > 0

        fun isAssignedTo(userId: String): Boolean {
            // True only for assignment sessions where the given non-empty user id equals hostId.
            return courseSessionType == CourseSessionType.ASSIGNMENT && userId.isNotEmpty() && userId == hostId
        }
    }
}
