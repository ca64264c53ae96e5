package gamecharacter.viewholder

import app.home.HomeCardItem

import no.ixbevan.renvoria.android.ui.components.character.CardData

/**
 * Data used to represent the viewholder for a character
 */
data class GameCharacterViewHolderData(
    override val id: String,
    val data: CardData
): HomeCardItem(id)
