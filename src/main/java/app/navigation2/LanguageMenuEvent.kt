package app.navigation2

/**
 * position indexes into languages; isDetected flags a detected language.
 */
data class LanguageMenuEvent(
    val languages: List<*>,
    val position: Int,
    val isDetected: Boolean
)
