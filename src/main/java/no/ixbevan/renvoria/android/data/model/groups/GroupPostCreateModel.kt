/*
 * Holds what is needed to create a post in a group, where the attachment is optional and may be
 * null.
 */
package no.ixbevan.renvoria.android.data.model.groups

import androidx.annotation.Keep

@Keep
data class GroupPostCreateModel(
        val groupId: String,
        val content: String,
        val attachment: GroupPostCreateAttachmentModel?
)
