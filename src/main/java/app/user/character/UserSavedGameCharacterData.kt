/*
 * An optional avatar Int and an optional list of item Ints.
 */
package app.user.character

data class UserSavedGameCharacterData(
    val avatar: Int?,
    val items: List<Int>?,
)
