package gameevents

import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

/** Posted on the event bus when joining a challenge failed with a server error code (GamePresenter). */
class JoinChallengeFailedEvent(val game: RenvoriaGame, val errorCode: Int, val message: String)
