/*
 * Converts an enriched activity feed entry into the view holder data that the feed list binds,
 * choosing the attachment by the entry's event type. The handled types share most post fields:
 * author avatar and display name, emitted time, reactions, group, comment count and the signed-in
 * user's id from the account manager. They differ only in the body text and the attachment. The
 * course and renvoria cards both use one resolved cover image, which comes from the entry or from
 * the first content item.
 */
package activityfeed

import app.android.orIfBlank
import app.android.unboxOrZero
import app.activityfeed3.ActivityFeedAttachment
import app.activityfeed3.ActivityFeedEnrichedData
import app.activityfeed3.ActivityFeedPostData
import app.activityfeed3.CourseInstanceInfo
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.model.activityfeed.RawFeedElementType
import no.ixbevan.renvoria.android.data.model.campaign.toData
import no.ixbevan.renvoria.android.data.model.course.ParticipationStatus
import no.ixbevan.renvoria.android.courses.model.dto.CourseContentDto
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
        ?: (content.getOrNull(0) as? CourseContentDto)?.cover
    // The name is used unless it is blank, and then the username is used; orEmpty turns a null
    // initiator or null username into an empty string, so the fallback passed in is never null.
    val initiatorName = initiator?.name.orIfBlank(initiator?.username.orEmpty())
    // The user id is read from the account manager in every branch at mapping time, and a missing
    // uuid becomes an empty string rather than a null.
    return when (type) {
        // Course entries have no body text, because the card is drawn from
        // CourseInstanceAttachment; a missing participation status becomes ABSENT, and feed
        // courses are always marked as not org-wide.
        RawFeedElementType.COURSE_INSTANCE_CREATED -> ActivityFeedViewHolderData(
            post = ActivityFeedPostData(
                activityFeedPostEnrichedId = activityId,
                creatorAvatar = initiator?.avatar?.let { it.toImageMetadata() },
                creatorUsername = initiatorName,
                creationTimestampMs = emitted,
                content = "",
                attachment = ActivityFeedAttachment.CourseInstanceAttachment(
                    courseInstanceInfo = CourseInstanceInfo(
                        id = objectId,
                        title = title,
                        courseType = courseType?.toData(),
                        readTime = courseReadTime,
                        cover = renvoriaImage.toImageMetadata(),
                        activityCount = content.size.unboxOrZero(),
                        endTimestampMs = endTime.unboxOrZero(),
                        participationStatus = participationStatus ?: ParticipationStatus.ABSENT,
                        isOrgWide = false
                    )
                ),
                reactionsInfo = reactionsInfo,
                groupName = groupName,
                groupId = groupId,
                userId = accountManager.getUuid().orEmpty(),
                commentsCount = commentsCount,
                id = id
            )
        )

        // This is the only branch that passes the feed's own post text and attachment through
        // unchanged.
        RawFeedElementType.GROUP_POST_ADDED -> ActivityFeedViewHolderData(
            post = ActivityFeedPostData(
                activityFeedPostEnrichedId = activityId,
                creatorAvatar = initiator?.avatar?.let { it.toImageMetadata() },
                creatorUsername = initiatorName,
                creationTimestampMs = emitted,
                content = postContent,
                attachment = attachment,
                reactionsInfo = reactionsInfo,
                groupName = groupName,
                groupId = groupId,
                userId = accountManager.getUuid().orEmpty(),
                commentsCount = commentsCount,
                id = id
            )
        )

        // Builds a minimal document from the feed fields so the renvoria attachment can render
        // without loading the full document.
        RawFeedElementType.GROUP_RENVORIA_ADDED -> ActivityFeedViewHolderData(
            post = ActivityFeedPostData(
                activityFeedPostEnrichedId = activityId,
                creatorAvatar = initiator?.avatar?.let { it.toImageMetadata() },
                creatorUsername = initiatorName,
                creationTimestampMs = emitted,
                content = "",
                attachment = ActivityFeedAttachment.RenvoriaAttachment(
                    renvoria = Renvoria().apply {
                        // The receiver is named explicitly because Renvoria has its own
                        // uuid, title and questions, which would otherwise shadow these.
                        uuid = this@toViewHolderData.objectId
                        title = this@toViewHolderData.title
                        // The image metadata is applied to the new Renvoria, so the cover resolved
                        // above ends up on the card. That includes the fallback to the first
                        // content item's cover.
                        applyImageMetadata(renvoriaImage.toImageMetadata())
                        // The count is copied from the feed entry's questionsCount field.
                        questionCount = this@toViewHolderData.questionsCount
                        // Marked published so the card treats the shared renvoria as published
                        // content.
                        isPublished = true
                    }
                ),
                reactionsInfo = reactionsInfo,
                groupName = groupName,
                groupId = groupId,
                userId = accountManager.getUuid().orEmpty(),
                commentsCount = commentsCount,
                id = id
            )
        )

        else -> null
    }
}
