/*
 * Represents one comment with its author's details, the object it is on and its created and
 * updated times.
 */
package no.ixbevan.renvoria.android.data.model.interactions

import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

/**
 * Every field is nullable, including the two Long timestamps.
 */
data class CommentModel(
    val id: String?,
    val userId: String?,
    val name: String?,
    val username: String?,
    val avatar: RenvoriaImageMetadataModel?,
    val objectId: String?,
    val content: String?,
    val created: Long?,
    val updated: Long?
)
