/*
 * Describes one course instance: its course, title and cover, host, timing, counts, options and
 * family-profile status. It holds one CourseInstanceContent for each entry in content.
 */
package no.ixbevan.renvoria.android.courses.model.dto

import androidx.annotation.Keep
import app.badges.SerializedContentCategory
import no.ixbevan.renvoria.android.data.model.course.ParticipationStatus
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

/**
 * Every property may be null except content, which must be a non-null list, possibly empty. Any
 * code that builds this class has to pass at least an empty list there.
 */
@Keep
data class CourseInstanceDto(
        val id: String?,
        val courseId: String?,
        val courseType: SerializedContentCategory?,
        val title: String?,
        val cover: RenvoriaImageMetadataModel?,
        val content: List<CourseInstanceContent>,
        val hostUser: CourseInstanceHostUserDto?,
        val startTime: Long?,
        val endTime: Long?,
        val readTime: Int?,
        val reportId: String?,
        val organisationId: String?,
        val invitedCount: Int?,
        val startedCount: Int?,
        val finishedCount: Int?,
        val participationStatus: ParticipationStatus?,
        val courseOptions: CourseInstanceOptionsDto?,
        val familyProfileId: String?,
        val courseInstanceFamilyProfileStatus: CourseInstanceFamilyProfileStatus?
)
