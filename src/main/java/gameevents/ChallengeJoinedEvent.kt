package gameevents

import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

/** Posted on the event bus when the player has joined a challenge (GamePresenter). */
class ChallengeJoinedEvent(val game: RenvoriaGame, val player: Player)
