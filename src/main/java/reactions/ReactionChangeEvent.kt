package reactions

import no.ixbevan.renvoria.android.avatars.model.Reaction

/**
 * A reaction sent or received in a game: the player's nickname and number, the reaction, and the
 * round it belongs to.
 */
data class ReactionChangeEvent(
    val nickname: String?,
    val playerNumber: Int?,
    val reaction: Reaction?,
    val round: Int
)
