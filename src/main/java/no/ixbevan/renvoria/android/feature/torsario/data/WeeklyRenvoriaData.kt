package no.ixbevan.renvoria.android.feature.torsario.data

import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode2

/**
 * hasBeenPlayed marks whether this renvoria's game mode was already played.
 */
data class WeeklyRenvoriaData(
    val renvoria: Renvoria,
    val gameItemType: GameMode2,
    val hasBeenPlayed: Boolean
)
