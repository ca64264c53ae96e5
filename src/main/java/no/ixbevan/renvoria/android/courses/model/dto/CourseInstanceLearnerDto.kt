/*
 * Holds one course instance as seen by a learner, in an immutable data class. It carries the
 * course's identity, texts, cover images, users, times, options, content, theme and sections, and
 * the learner's own participation state. Every property is nullable, so callers must handle any
 * value being absent.
 */
package no.ixbevan.renvoria.android.courses.model.dto

import androidx.annotation.Keep
import app.badges.CourseDocumentData
import app.badges.SerializedContentCategory
import no.ixbevan.renvoria.android.data.model.campaign.CourseSectionModel
import no.ixbevan.renvoria.android.data.model.campaign.CourseThemeModel
import no.ixbevan.renvoria.android.data.model.course.ParticipationStatus
import no.ixbevan.renvoria.android.restapi.models.ChallengeOptionsModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

@Keep
data class CourseInstanceLearnerDto(
    val id: String?,
    val courseId: String?,
    val title: String?,
    val description: String?,
    val cover: RenvoriaImageMetadataModel?,
    val organisationId: String?,
    val hostUser: CourseInstanceHostUserDto?,
    val creatorUser: CourseInstanceHostUserDto?,
    val startTime: Long?,
    val endTime: Long?,
    val totalPlayersNumber: Int?,
    val courseType: SerializedContentCategory?,
    val courseOptions: CourseInstanceOptionsDto?,
    val contentInstances: List<CourseContentInstanceDto>?,
    val campaignCourse: Boolean?,
    val renvoriaCovers: List<RenvoriaImageMetadataModel>? = null,
    val coverAlternatives: List<RenvoriaImageMetadataModel>? = null,
    val documents: List<CourseDocumentData>? = null,
    val participationStatus: ParticipationStatus?,
    val participantUserId: String? = null,
    val courseThemeId: String? = null,
    val theme: CourseThemeModel? = null,
    val sections: List<CourseSectionModel>? = null,
    val badges: List<String>? = null,
    val nickname: String? = null,
    val loginRequired: Boolean? = false,
    val challengeOptions: ChallengeOptionsModel? = null,
    val readTime: Int?
)
