package gamecharacter.viewholder

import app.home.HomeCardItem

import no.ixbevan.renvoria.android.ui.components.character.CardData

/**
 * Data used to represent the viewholder for the pick-a-character grid selection
 */
data class GameCharacterSelectorViewHolderData(
    override val id: String,
    val itemList: List<CardData>
): HomeCardItem(id)
