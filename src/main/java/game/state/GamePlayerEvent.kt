package game.state

import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

/** Posted on the event bus when a game was created, with its owner if one had joined. */
class GamePlayerEvent(val game: RenvoriaGame?, val owner: Player?)
