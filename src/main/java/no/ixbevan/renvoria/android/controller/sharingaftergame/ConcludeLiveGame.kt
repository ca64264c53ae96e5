/*
 * A SharingGameEvents subtype that carries a game, which may be null, and two flags describing the
 * user type.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

data class ConcludeLiveGame(
    val game: RenvoriaGame?,
    val isBusinessUser: Boolean,
    val isYoungStudentUser: Boolean
) : SharingGameEvents()
