package challenge

import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

/** Posted on the event bus when a challenge game was added; game is null when none was stored. */
class DidAddChallengeEvent(val game: RenvoriaGame?)
