/*
 * Carries whether to show feedback and its message, hidden by default.
 */
package app.hints

data class ShowFeedback(
    val shouldShowFeedback: Boolean = false,
    val feedbackString: String = ""
)
