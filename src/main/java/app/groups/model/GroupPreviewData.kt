package app.groups.model

import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.model.groups.GroupMembership

/**
 * A group as listed to the user, with the user's membership in it.
 */
data class GroupPreviewData(
    val id: String,
    val name: String,
    val description: String?,
    val organisationId: String?,
    val organisationName: String?,
    val avatars: List<ImageMetadata>,
    val countMembers: Int,
    val membership: GroupMembership
)
