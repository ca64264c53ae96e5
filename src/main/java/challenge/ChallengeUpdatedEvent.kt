package challenge

import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

/** Posted on the event bus when a challenge game changed (ChallengeManager). */
class ChallengeUpdatedEvent(val game: RenvoriaGame)
