/*
 * Pairs an avatar with an optional accessory. The check is true only when the accessory exists and
 * both ids are above zero.
 */
package app.character.ui

import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterData

data class UserGameCharacterUiData(
    val avatar: GameCharacterData,
    val accessory: GameCharacterData?,
) {
    fun hasValidAccessory(): Boolean = avatar.id > 0 && accessory?.id.let { id -> id != null && id > 0 }
}
