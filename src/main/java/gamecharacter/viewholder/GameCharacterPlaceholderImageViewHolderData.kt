package gamecharacter.viewholder

import androidx.annotation.DrawableRes

import app.home.HomeCardItem

/**
 * Data used to represent a character placeholder view in the pick-a-character grid
 */
data class GameCharacterPlaceholderImageViewHolderData(
    override val id: String,
    @DrawableRes val imagePlaceHolderId: Int,
): HomeCardItem(id)
