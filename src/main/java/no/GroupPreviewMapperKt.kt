/*
 * Builds a group preview from a group preview model and a given membership, replacing a null id or
 * name with empty text and a null member count with zero.
 */
package no

import app.android.unboxOrZero
import app.groups.model.GroupPreviewData
import app.studygroups.mapper.toImageMetadata
import no.ixbevan.renvoria.android.data.model.groups.GroupMembership
import no.ixbevan.renvoria.android.data.model.groups.GroupPreviewModel

fun GroupPreviewModel.toGroupPreview(membership: GroupMembership): GroupPreviewData =
        GroupPreviewData(
                id = this.id.orEmpty(),
                name = this.name.orEmpty(),
                description = this.description,
                organisationId = this.organisationId,
                organisationName = this.organisationName,
                avatars = this.avatars?.mapNotNull {
                    // A null avatar list becomes an empty list, and mapNotNull drops every avatar
                    // whose toImageMetadata result is null.
                    return@mapNotNull it.toImageMetadata()
                } ?: emptyList(),
                countMembers = this.membersCount.unboxOrZero(),
                membership = membership)
