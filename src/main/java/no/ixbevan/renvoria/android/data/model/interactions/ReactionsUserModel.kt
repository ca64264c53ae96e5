/*
 * Describes one user with a reaction: identity fields, avatar image metadata and the chosen
 * ReactionType, all nullable.
 */
package no.ixbevan.renvoria.android.data.model.interactions

import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

data class ReactionsUserModel(
    val id: String?,
    val username: String?,
    val name: String?,
    val avatar: RenvoriaImageMetadataModel?,
    val reaction: ReactionType?,
)
