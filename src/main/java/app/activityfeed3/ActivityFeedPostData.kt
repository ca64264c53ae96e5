/*
 * Holds one post's creator, text, time in milliseconds, optional attachment, reactions, group and
 * comment count as immutable values.
 */
package app.activityfeed3

import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import reactions3.ReactionsInfoData

/**
 * As a data class, it compares by all twelve fields.
 */
data class ActivityFeedPostData (
    val id: String,
    val creatorAvatar: ImageMetadata?,
    val creatorUsername: String,
    val creationTimestampMs: Long,
    val content: String,
    val attachment: ActivityFeedAttachment?,
    val reactionsInfo: ReactionsInfoData,
    val groupName: String,
    val groupId: String,
    val userId: String,
    val commentsCount: Int,
    val activityFeedPostEnrichedId: String
)
