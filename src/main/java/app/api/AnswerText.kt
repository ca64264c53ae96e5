/*
 * Holds an answer string as given, together with its normalized form.
 */
package app.api

data class AnswerText(
    val original: String,
    val normalized: String
)
