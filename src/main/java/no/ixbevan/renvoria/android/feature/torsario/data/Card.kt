/*
 * A card is either a renvoria with its game mode and played flag, or the single shared
 * CompleteCard object.
 */
package no.ixbevan.renvoria.android.feature.torsario.data

import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode2

sealed class Card {
    data class GameModeCard(
        val renvoria: Renvoria,
        val gameType: GameMode2,
        val hasBeenPlayed: Boolean
    ) : Card()

    data object CompleteCard : Card()
}
