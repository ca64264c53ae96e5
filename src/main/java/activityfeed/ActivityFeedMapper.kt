package activityfeed

import app.android.orIfBlank
import app.android.unboxOrZero
import app.activityfeed3.ActivityFeedAttachment
import app.activityfeed3.ActivityFeedEnrichedData
import app.activityfeed3.ActivityFeedPostData
import app.activityfeed3.CourseInstanceInfo
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.data.model.activityfeed.RawFeedElementType
import no.ixbevan.renvoria.android.data.model.campaign.toData
import no.ixbevan.renvoria.android.data.model.course.ParticipationStatus
import app.studygroups.mapper.toImageMetadata

/**
 * Maps only course-created, group-post and group-renvoria events; every other type gives null, so
 * callers must drop those.
 */
fun ActivityFeedEnrichedData.toViewHolderData(
    accountManager: AccountManager
): ActivityFeedViewHolderData? {
    // Falls back to the cover of the first content item when no image is set
    val renvoriaImage = image
        ?: content.getOrNull(0)?.cover
    // A blank or missing display name falls back to the username, and to an empty string when
    // there is no initiator.
    val initiatorName = initiator?.name.orIfBlank(initiator?.username.orEmpty())
    return when (type) {
        // Course events carry no text of their own; the course is shown through the attachment, so
        // the post body stays empty.
        RawFeedElementType.COURSE_INSTANCE_CREATED -> ActivityFeedViewHolderData(
            post = ActivityFeedPostData(
                activityFeedId = activityId,
                initiatorAvatar = initiator?.avatar?.let { it.toImageMetadata() },
                initiatorName = initiatorName,
                emitted = emitted,
                postContent = "",
                attachment = ActivityFeedAttachment.CourseInstanceAttachment(
                    courseInstanceInfo = CourseInstanceInfo(
                        id = objectId,
                        title = title,
                        courseType = courseType?.toData(),
                        courseReadTime = courseReadTime,
                        cover = renvoriaImage.toImageMetadata(),
                        contentCount = content.size.unboxOrZero(),
                        endTime = endTime.unboxOrZero(),
                        participationStatus = participationStatus ?: ParticipationStatus.ABSENT,
                        newAdded = true
                    )
                ),
                reactionsInfo = reactionsInfo,
                groupName = groupName,
                groupId = groupId,
                currentUserId = accountManager.getUuid().orEmpty(),
                commentsCount = commentsCount,
                id = id
            )
        )

        // Group posts are the only type that passes the server's own text and attachment straight
        // through.
        RawFeedElementType.GROUP_POST_ADDED -> ActivityFeedViewHolderData(
            post = ActivityFeedPostData(
                activityFeedId = activityId,
                initiatorAvatar = initiator?.avatar?.let { it.toImageMetadata() },
                initiatorName = initiatorName,
                emitted = emitted,
                postContent = postContent,
                attachment = attachment,
                reactionsInfo = reactionsInfo,
                groupName = groupName,
                groupId = groupId,
                currentUserId = accountManager.getUuid().orEmpty(),
                commentsCount = commentsCount,
                id = id
            )
        )

        // Builds a minimal document from the feed fields so the renvoria attachment can render
        // without loading the full document.
        RawFeedElementType.GROUP_RENVORIA_ADDED -> ActivityFeedViewHolderData(
            post = ActivityFeedPostData(
                activityFeedId = activityId,
                initiatorAvatar = initiator?.avatar?.let { it.toImageMetadata() },
                initiatorName = initiatorName,
                emitted = emitted,
                postContent = "",
                attachment = ActivityFeedAttachment.RenvoriaAttachment(
                    document = DocumentEntity().apply {
                        // The receiver is named explicitly because DocumentEntity has its own
                        // uuid, title and questions, which would otherwise shadow these.
                        uuid = this@toViewHolderData.objectId
                        title = this@toViewHolderData.title
                        image = renvoriaImage.toImageMetadata()
                        questions = this@toViewHolderData.questionsCount
                        // Marked published so the card treats the shared renvoria as published
                        // content.
                        isPublished = true
                    }
                ),
                reactionsInfo = reactionsInfo,
                groupName = groupName,
                groupId = groupId,
                currentUserId = accountManager.getUuid().orEmpty(),
                commentsCount = commentsCount,
                id = id
            )
        )

        else -> null
    }
}
