/*
 * Holds one playlist instance's details as an immutable value: ids, optional title, cover and
 * host, the content list, the time window, three participant counts, and the family profile's
 * status.
 */
package playlist

import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceContent
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceFamilyProfileStatus
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceHostUserDto
import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceOptionsDto
import no.ixbevan.renvoria.android.data.model.course.ParticipationStatus
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

/**
 * Ids, content, the three counts, familyProfileId and the family profile status are non-null. Both
 * times are Long?, so callers must handle a missing start or end.
 */
data class PlaylistInstance(
    val playlistInstanceId: String,
    val courseId: String,
    val title: String?,
    val cover: RenvoriaImageMetadataModel?,
    val content: List<CourseInstanceContent>,
    val hostUser: CourseInstanceHostUserDto?,
    val startTime: Long?,
    val endTime: Long?,
    val reportId: String?,
    val organisationId: String?,
    val invitedCount: Int,
    val startedCount: Int,
    val finishedCount: Int,
    val participationStatus: ParticipationStatus?,
    val courseOptions: CourseInstanceOptionsDto?,
    val familyProfileId: String,
    val courseInstanceFamilyProfileStatus: CourseInstanceFamilyProfileStatus
)
