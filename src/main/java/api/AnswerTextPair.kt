package api

/**
 * A player's answer for the word cloud: key is the answer as entered, which groups equal answers,
 * and text is how it is shown.
 */
data class AnswerTextPair(
    val key: String,
    val text: String,
)
