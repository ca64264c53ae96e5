/*
 * Attachment variant that has a type but no content.
 */
package no.ixbevan.renvoria.android.data.model.groups

import androidx.annotation.Keep

@Keep
data class GroupPostAttachmentNotAvailableModel(
    override val type: GroupPostAttachmentType?,
) : GroupPostAttachmentBaseModel
