package app.groups.model

import no.ixbevan.renvoria.android.data.entities.ImageMetadata

/**
 * A challenge set for a group, with how many of its questions the local player has answered.
 * creationTimestamp holds the challenge's end time; a challenge is ended once that time has passed.
 */
data class GroupChallengeData(
    val id: String,
    val title: String,
    val cover: ImageMetadata?,
    val creationTimestamp: Long,
    val processedItemsCount: Int,
    val totalItemsCount: Int
) {
    val isEnded: Boolean
        get() = creationTimestamp in 1..System.currentTimeMillis()
}
