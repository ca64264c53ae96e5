/*
 * Holds one comment on an object, with its author's details and its creation, update and download
 * times in milliseconds.
 */
package reactions3

import no.ixbevan.renvoria.android.data.entities.ImageMetadata

data class CommentData(
    val id: String,
    val userId: String,
    val name: String,
    val username: String,
    val avatar: ImageMetadata?,
    val objectId: String,
    val content: String,
    val createdMs: Long,
    val updatedMs: Long,
    val downloadedMs: Long,
)
