package challenge

import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

/** Posted on the event bus when a game opened from a challenge invitation is closed (GamePresenter). */
class ChallengeInvitationClosedEvent(val game: RenvoriaGame, val document: Renvoria?)
