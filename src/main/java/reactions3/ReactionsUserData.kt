/*
 * Pairs one user's identity and avatar with the reaction type that user gave.
 */
package reactions3

import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.model.interactions.ReactionType

data class ReactionsUserData(
    val id: String,
    val username: String,
    val name: String,
    val avatar: ImageMetadata?,
    val reactionType: ReactionType,
)
