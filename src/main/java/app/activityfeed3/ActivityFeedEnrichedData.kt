package app.activityfeed3

import app.badges.SerializedContentCategory
import no.ixbevan.renvoria.android.data.model.activityfeed.RawFeedElementType
import no.ixbevan.renvoria.android.data.model.course.ParticipationStatus
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel
import no.ixbevan.renvoria.android.restapi.models.RenvoriaMediaModel
import reactions3.ReactionsInfoData

/**
 * One feed element after raw data is joined with its post, group and reactions. Many fields apply
 * to one element type only, such as course, renvoria or challenge fields. endTime, type and
 * attachment may be absent.
 */
data class ActivityFeedEnrichedData(
    val id: String,
    val courseId: String?,
    val type: RawFeedElementType?,
    val initiator: ActivityFeedUser?,
    val objectId: String,
    val organisationId: String,
    val emitted: Long,
    val recipientId: String,
    val title: String,
    val image: RenvoriaImageMetadataModel?,
    val media: RenvoriaMediaModel?,
    val questionsCount: Int,
    val startTime: Long,
    val endTime: Long?,
    val courseReadTime: Int,
    val participationStatus: ParticipationStatus?,
    val content: List<Any?>,
    val courseType: SerializedContentCategory?,
    val topics: List<Any?>?,
    val postContent: String,
    val attachment: ActivityFeedAttachment?,
    val multipleAttachments: Boolean,
    val groupName: String,
    val groupId: String,
    val activityId: String,
    val reactionsInfo: ReactionsInfoData,
    val commentsCount: Int
)
