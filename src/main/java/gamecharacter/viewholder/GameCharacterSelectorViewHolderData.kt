package gamecharacter.viewholder

import app.home.HomeCardItem


/**
 * Data used to represent the viewholder for the pick-a-character grid selection
 */
data class GameCharacterSelectorViewHolderData(
    override val id: String,
    val itemList: List<HomeCardItem>
): HomeCardItem(id)
