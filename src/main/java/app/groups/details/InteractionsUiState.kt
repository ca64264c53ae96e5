package app.groups.details

/**
 * States of the interactions screen. Each carries the content the screen renders; Event carries
 * a one-shot event, and the screen goes back to Loading once it has handled it.
 */
sealed class InteractionsUiState {
    abstract val content: InteractionsContent

    data class Loading(override val content: InteractionsContent) : InteractionsUiState()

    /** A course participation is being fetched. */
    data class Refreshing(override val content: InteractionsContent) : InteractionsUiState()

    /** The participation fetch has returned. */
    data class Ready(override val content: InteractionsContent) : InteractionsUiState()

    data class Idle(override val content: InteractionsContent) : InteractionsUiState()

    /** The comment list changed. */
    data class Commented(override val content: InteractionsContent) : InteractionsUiState()

    data class Event(
        override val content: InteractionsContent,
        val event: InteractionsEvent
    ) : InteractionsUiState()
}
