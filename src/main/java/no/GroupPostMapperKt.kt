/*
 * Converts a group post model into the activity-feed post shape, filling each missing string with
 * empty text and a missing creation time with zero. The caller supplies the reactions data,
 * comment count and group id. The user id comes from the account manager, not from the post.
 */
package no

import app.activityfeed3.ActivityFeedAttachment
import app.activityfeed3.ActivityFeedPostData
import app.android.unboxOrZero
import app.studygroups.mapper.toImageMetadata
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.data.model.groups.GroupPostModel
import reactions3.ReactionsInfoData

suspend fun GroupPostModel.createGroupPost(session: ReactionsInfoData, accountManager: AccountManager, commentsCount: Int, groupId: String): ActivityFeedPostData {
    val attachment = this.attachment
    // A present attachment is always mapped. Without one, a post flagged with multiple attachments
    // gets NoAttachment, and any other post gets null.
    val activityFeedAttachment = attachment?.let { AttachmentMapper.mapAttachment(attachment) }
            ?: if (this.multipleAttachments) ActivityFeedAttachment.NoAttachment else null

    // groupName and activityFeedPostEnrichedId are always empty here, so anything that needs them
    // has to fill them in later.
    return ActivityFeedPostData(
            id = this.id ?: "",
            creatorAvatar = this.avatar.toImageMetadata(),
            creatorUsername = this.creatorUsername ?: "",
            creationTimestampMs = this.created.unboxOrZero(),
            content = this.content ?: "",
            attachment = activityFeedAttachment,
            reactionsInfo = session,
            groupName = "",
            groupId = groupId,
            userId = accountManager.uuid ?: "",
            commentsCount = commentsCount,
            activityFeedPostEnrichedId = ""
    )
}
