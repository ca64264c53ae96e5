/*
 * Closed set of screen events: dismiss, show progress with an optional message, hide it, or
 * navigate to playlists.
 */
package bravelio

import kids.collection.CollectionState
import app.media.NavigationGlobalStorage

sealed class UiEvent {
    object Dismiss : UiEvent()

    object HideProgress : UiEvent()

    data class NavigateToPlaylists(
        val param: CollectionState,
        val storage: NavigationGlobalStorage
    ) : UiEvent()

    data class ShowProgress(val message: String = "") : UiEvent()
}
