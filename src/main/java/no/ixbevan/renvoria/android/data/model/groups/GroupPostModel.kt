/*
 * Describes one group post as it is read back, with its author, content, avatar, creation time and
 * attachment.
 */
package no.ixbevan.renvoria.android.data.model.groups

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

/**
 * multipleAttachments is the only non-nullable field, so it must always be given, while every
 * other field may be null and needs checking.
 */
@Keep
data class GroupPostModel(
        val id: String?,
        val content: String?,
        val avatar: RenvoriaImageMetadataModel?,
        val creatorUsername: String?,
        val created: Long?,
        val attachment: GroupPostAttachmentBaseModel?,
        val multipleAttachments: Boolean
)
