/*
 * Bundles an optional audio URL and media text with a language position.
 */
package app.navigation2

data class PrepopulateReadAloudEvent(
    val audioUrl: String?,
    val mediaText: String?,
    val languagePosition: Int
)
