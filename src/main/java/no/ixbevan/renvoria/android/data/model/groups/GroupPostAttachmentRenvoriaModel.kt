package no.ixbevan.renvoria.android.data.model.groups

import androidx.annotation.Keep

import no.ixbevan.renvoria.android.restapi.models.RenvoriaFolderRenvoriaEntityModel

/**
 * Renvoria attachment on a group post; content is nullable like the other attachment variants.
 */
@Keep
data class GroupPostAttachmentRenvoriaModel(
    override val type: GroupPostAttachmentType?,
    val content: RenvoriaFolderRenvoriaEntityModel?,
) : GroupPostAttachmentBaseModel
