/*
 * Carries the data for one course item: the overridden properties satisfy TrainingBaseModel, and
 * the rest hold course-specific data such as instance id, progress list, content, report, session
 * type and certificate flags. Every property is nullable, so absent data is stored as null instead
 * of blocking construction.
 */
package no.ixbevan.renvoria.android.data.model.training

import androidx.annotation.Keep
import app.badges.SerializedContentCategory
import no.ixbevan.renvoria.android.courses.model.dto.CourseContentDto
import no.ixbevan.renvoria.android.courses.model.dto.CourseSessionType
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

@Keep
data class CourseTrainingModel(
    override val type: TrainingContentType?,
    override val cover: RenvoriaImageMetadataModel?,
    override val title: String?,
    override val hostId: String?,
    override val hostUsername: String?,
    override val hostAvatar: RenvoriaImageMetadataModel?,
    override val startTime: Long?,
    override val endTime: Long?,
    override val joinedCount: Int?,
    override val assignedTime: Long?,
    override val seenNewAssignment: Boolean?,
    override val seenReport: Boolean?,
    override val archived: Boolean?,
    val courseInstanceId: String?,
    val courseProgress: List<Int>?,
    val courseContent: List<CourseContentDto>?,
    val reportId: String?,
    val organisationId: String?,
    val courseSessionType: CourseSessionType?,
    val courseType: SerializedContentCategory?,
    val controllerSummary: ControllerSummary?,
    val readTime: Int?,
    val hasCertificate: Boolean?,
    val earnedCourseCertificate: Boolean?
) : TrainingBaseModel
