/*
 * Groups a user's character avatars and items with their optional saved defaults.
 */
package app.user.character

import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterData

data class UserGameCharacterData(
    val avatars: List<GameCharacterData>,
    val items: List<GameCharacterData>,
    val defaults: UserSavedGameCharacterData?,
)
