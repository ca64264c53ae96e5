/*
 * Holds a language list, a position in it and a detected flag.
 */
package app.navigation2

import app.readaloud2.Language

data class LanguageMenuEvent(
    val languages: List<Language>,
    val position: Int,
    val isDetected: Boolean
)
