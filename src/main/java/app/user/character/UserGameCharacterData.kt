package app.user.character

/**
 * Holds avatars and items as strings, with the saved defaults kept apart; defaults may be null.
 */
data class UserGameCharacterData(
    val avatars: List<String>,
    val items: List<String>,
    val defaults: UserSavedGameCharacterData?,
)
