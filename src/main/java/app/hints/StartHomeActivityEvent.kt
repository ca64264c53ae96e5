/*
 * Two flags, both false by default, describing a home-activity start event.
 */
package app.hints

data class StartHomeActivityEvent(
    val startHomeActivity: Boolean = false,
    val shouldShowCreateAccountDialog: Boolean = false,
)
