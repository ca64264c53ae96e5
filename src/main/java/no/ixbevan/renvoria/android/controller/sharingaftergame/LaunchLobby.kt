/*
 * A SharingGameEvents subtype that carries a non-null game and a flag saying whether to create a
 * challenge.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

data class LaunchLobby(
    val game: RenvoriaGame,
    val createChallenge: Boolean
): SharingGameEvents()
