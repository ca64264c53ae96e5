/*
 * Turns an ActivityFeedEnrichedModel, together with reaction info and a comment count, into an
 * ActivityFeedEnrichedData. Missing strings become "", missing counts and times go through
 * unboxOrZero, the multiple-attachments flag goes through orFalse, and any attachment is converted
 * by AttachmentMapper. The two builders map every shared field the same way and differ only in
 * where groupId and activityId come from. The functions hold no state, so they can be called in
 * any order.
 */
package app.activityfeed2

import app.activityfeed3.ActivityFeedEnrichedData
import app.activityfeed3.ActivityFeedUser
import app.android.orFalse
import app.android.unboxOrZero
import no.AttachmentMapper
import no.ixbevan.renvoria.android.data.model.activityfeed.ActivityFeedEnrichedModel
import no.ixbevan.renvoria.android.data.model.activityfeed.ActivityFeedInitiatorModel
import no.ixbevan.renvoria.android.data.model.activityfeed.RawFeedModel
import reactions3.ReactionsInfoData

/**
 * The id, username and name fields fall back to "" when null, while avatar is passed through
 * unchanged and may stay null.
 */
fun ActivityFeedInitiatorModel.toInitiator() =
    ActivityFeedUser(
        id = id ?: "",
        username = username ?: "",
        name = name ?: "",
        avatar = avatar
    )

/**
 * Takes groupId and activityId from the stored RawFeedModel, turning nulls into "". For example, a
 * null localData.groupId gives groupId "". Fields such as courseId, image, media, endTime and
 * topics are copied unchanged, so their nulls carry through.
 */
suspend fun mapLocalizedFeedElement(
    feedModel: ActivityFeedEnrichedModel,
    localData: RawFeedModel,
    reactionsInfo: ReactionsInfoData,
    commentsCount: Int
) = ActivityFeedEnrichedData(
    id = feedModel.id ?: "",
    courseId = feedModel.courseId,
    type = feedModel.type,
    initiator = feedModel.initiator?.let {
        // A missing initiator stays null instead of becoming a user with empty strings.
        it.toInitiator()
    },
    objectId = feedModel.objectId ?: "",
    organisationId = feedModel.organisationId ?: "",
    emitted = feedModel.emitted.unboxOrZero(),
    recipientId = feedModel.recipientId ?: "",
    title = feedModel.title ?: "",
    image = feedModel.image,
    media = feedModel.media,
    questionsCount = feedModel.questionsCount.unboxOrZero(),
    startTime = feedModel.startTime.unboxOrZero(),
    endTime = feedModel.endTime,
    courseReadTime = feedModel.courseReadTime.unboxOrZero(),
    participationStatus = feedModel.participationStatus,
    content = feedModel.content ?: emptyList(),
    courseType = feedModel.courseType,
    topics = feedModel.topics,
    postContent = feedModel.postContent ?: "",
    attachment = feedModel.attachment?.let { AttachmentMapper.mapAttachment(it) },
    multipleAttachments = feedModel.multipleAttachments.orFalse(),
    groupName = feedModel.groupName ?: "",
    groupId = localData.groupId ?: "",
    activityId = localData.activityId ?: "",
    reactionsInfo = reactionsInfo,
    commentsCount = commentsCount
)

/**
 * Same mapping as mapLocalizedFeedElement, but the caller supplies groupId and activityId, which
 * are used as given. A change to any shared field must be made in both functions, or the two paths
 * will produce different data.
 */
suspend fun mapEnrichedFeedElement(
    feedModel: ActivityFeedEnrichedModel,
    activityId: String,
    groupId: String,
    reactionsInfo: ReactionsInfoData,
    commentsCount: Int
) = ActivityFeedEnrichedData(
    id = feedModel.id ?: "",
    courseId = feedModel.courseId,
    type = feedModel.type,
    initiator = feedModel.initiator?.let {
        it.toInitiator()
    },
    objectId = feedModel.objectId ?: "",
    organisationId = feedModel.organisationId ?: "",
    emitted = feedModel.emitted.unboxOrZero(),
    recipientId = feedModel.recipientId ?: "",
    title = feedModel.title ?: "",
    image = feedModel.image,
    media = feedModel.media,
    questionsCount = feedModel.questionsCount.unboxOrZero(),
    startTime = feedModel.startTime.unboxOrZero(),
    endTime = feedModel.endTime,
    courseReadTime = feedModel.courseReadTime.unboxOrZero(),
    participationStatus = feedModel.participationStatus,
    content = feedModel.content ?: emptyList(),
    courseType = feedModel.courseType,
    topics = feedModel.topics,
    postContent = feedModel.postContent ?: "",
    attachment = feedModel.attachment?.let { AttachmentMapper.mapAttachment(it) },
    multipleAttachments = feedModel.multipleAttachments.orFalse(),
    groupName = feedModel.groupName ?: "",
    groupId = groupId,
    activityId = activityId,
    reactionsInfo = reactionsInfo,
    commentsCount = commentsCount
)
