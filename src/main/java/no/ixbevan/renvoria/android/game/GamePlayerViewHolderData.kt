/*
 * Holds one player's display name, owner flag and optional character data for a card.
 */
package no.ixbevan.renvoria.android.game

import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData

data class GamePlayerViewHolderData(
    val name: String,
    val isOwner: Boolean,
    val data: RenvoriaGameCharacterUiData?,
)
