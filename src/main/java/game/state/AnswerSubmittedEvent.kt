package game.state

import no.ixbevan.renvoria.android.data.entities.Answer
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

/** Posted on the event bus when an answer of the game's owner was saved. */
class AnswerSubmittedEvent(val game: RenvoriaGame, val owner: Player?, val answer: Answer?)
