package app.activityfeed3

import app.badges.ContentCategory
import no.ixbevan.renvoria.android.courses.model.HasReadTime
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.model.course.ParticipationStatus

/**
 * Ending is judged against the device clock at call time, so results change as time passes.
 */
data class CourseInstanceInfo(
    val id: String,
    val title: String,
    val courseType: ContentCategory?,
    override val readTime: Int,
    val cover: ImageMetadata?,
    val activityCount: Int,
    val endTimestampMs: Long,
    val participationStatus: ParticipationStatus,
    val isOrgWide: Boolean,
) : HasReadTime {
    // A zero timestamp means no end time is set
    fun hasEnded(): Boolean =
        endTimestampMs != 0L && endTimestampMs <= System.currentTimeMillis()

    // An instance with an end time is an assignment with a deadline
    val isAssignment: Boolean
        get() = endTimestampMs != 0L

    /**
     * An empty id is treated as having no instance id; the check does not look at blanks.
     */
    fun hasInstanceId(): Boolean = id.isNotEmpty()
}
