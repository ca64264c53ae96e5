/*
 * Summarises one group for previews, including its owning organisation, member avatars and member
 * count.
 */
package no.ixbevan.renvoria.android.data.model.groups

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

/**
 * Every field is nullable, and avatars is a nullable list whose entries may also be null.
 */
@Keep
data class GroupPreviewModel(
        val id: String?,
        val name: String?,
        val description: String?,
        val organisationId: String?,
        val organisationName: String?,
        val avatars: List<RenvoriaImageMetadataModel?>?,
        val membersCount: Int?
)
