/*
 * Converts network response models into the app's playlist types with extension functions.
 * Required fields are force-unwrapped, so a null in any of them throws when mapping, while
 * optional fields pass through as they are.
 */
package app.courses.mapper

import no.ixbevan.renvoria.android.courses.model.dto.CourseInstanceDto
import no.ixbevan.renvoria.android.data.model.playlists.PlaylistDraftCreationResponseModel
import playlist.PlaylistDraftCreationData
import playlist.PlaylistInstance

/**
 * A missing draftId throws a NullPointerException, but a missing creatorUserId becomes an empty
 * string instead of failing.
 */
fun PlaylistDraftCreationResponseModel.toPlaylistDraft(): PlaylistDraftCreationData {
    return PlaylistDraftCreationData(
        draftId = this.draftId!!,
        creatorUserId = this.creatorUserId ?: ""
    )
}

/**
 * The DTO's id becomes playlistInstanceId. id, courseId, the three counts, familyProfileId and the
 * family profile status must be non-null or the call throws.
 */
fun CourseInstanceDto.toCourseInstance(): PlaylistInstance {
    return PlaylistInstance(
        playlistInstanceId = this.id!!,
        courseId = this.courseId!!,
        title = this.title,
        cover = this.cover,
        content = this.content,
        hostUser = this.hostUser,
        startTime = this.startTime,
        endTime = this.endTime,
        reportId = this.reportId,
        organisationId = this.organisationId,
        invitedCount = this.invitedCount!!,
        startedCount = this.startedCount!!,
        finishedCount = this.finishedCount!!,
        participationStatus = this.participationStatus,
        courseOptions = this.courseOptions,
        familyProfileId = this.familyProfileId!!,
        courseInstanceFamilyProfileStatus = this.courseInstanceFamilyProfileStatus!!
    )
}
