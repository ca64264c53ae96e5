/*
 * Avatars and items as Ints, skins and app icons as strings, plus optional saved defaults.
 */
package app.user.character

data class UserGameCharacterMinimalData(
    val avatars: List<Int>,
    val items: List<Int>,
    val skins: List<String>,
    val appIcons: List<String>,
    val defaults: UserSavedGameCharacterData?,
)
