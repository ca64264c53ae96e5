package app.user.character

/**
 * Adds skins and app icons to the character lists; defaults may be null.
 */
data class UserGameCharacterMinimalData(
    val avatars: List<String>,
    val items: List<String>,
    val skins: List<String>,
    val appIcons: List<String>,
    val defaults: UserSavedGameCharacterData?,
)
