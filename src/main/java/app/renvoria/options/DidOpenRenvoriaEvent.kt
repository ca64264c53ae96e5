package app.renvoria.options

import game.launch.FeedSection
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

/**
 * Payload describing an opened renvoria; game and both referrer fields may be null.
 */
data class DidOpenRenvoriaEvent(
    val document: Renvoria,
    val game: RenvoriaGame?,
    val referrerSearchTerm: String?,
    val referrer: String?,
    val reason: FeedSection
)
