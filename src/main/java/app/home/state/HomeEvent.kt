/*
 * A closed set of events that a `when` can handle exhaustively: Close, Back and
 * StartNumbersAdventure are singletons with no data, and the others carry payloads.
 */
package app.home.state

import app.collection.KidsAlviTiaLevelsInfo
import app.media.NavigationGlobalStorage
import jw.RecyclerViewKidsCardData
import kids.collection.CollectionState

sealed class HomeEvent {
    object Close : HomeEvent()
    object Back : HomeEvent()

    data class AlviTia(val data: KidsAlviTiaLevelsInfo) : HomeEvent()
    data class Pin(val pin: String?, val nickname: String?) : HomeEvent()
    data class Quiz(val quizId: String, val card: RecyclerViewKidsCardData) : HomeEvent()
    /**
     * The message defaults to an empty string, so progress can be shown without any text.
     */
    data class ShowProgress(val message: String = "") : HomeEvent()
    data object StartNumbersAdventure : HomeEvent()
    data class Collection(val id: String) : HomeEvent()

    data class NavigateToPlaylists(
        val param: CollectionState,
        val storage: NavigationGlobalStorage
    ) : HomeEvent()
}
