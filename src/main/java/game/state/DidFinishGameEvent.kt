package game.state

import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

/** Posted on the event bus when a game was finished. */
class DidFinishGameEvent(val game: RenvoriaGame)
