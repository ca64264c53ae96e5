/*
 * Non-null attachment id and type, used when creating a post attachment.
 */
package no.ixbevan.renvoria.android.data.model.groups

import androidx.annotation.Keep

@Keep
data class GroupPostCreateAttachmentModel(
    val attachmentId: String,
    val type: GroupPostAttachmentType,
)
