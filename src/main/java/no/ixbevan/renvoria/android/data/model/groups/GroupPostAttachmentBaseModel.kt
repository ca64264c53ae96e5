/*
 * A group post's attachment, known only by its type, which may be null.
 */
package no.ixbevan.renvoria.android.data.model.groups

import androidx.annotation.Keep

@Keep
interface GroupPostAttachmentBaseModel {
    val type: GroupPostAttachmentType?
}
