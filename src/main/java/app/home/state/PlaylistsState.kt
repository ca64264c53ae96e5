/*
 * Either still loading, or loaded with a list of untyped, nullable items.
 */
package app.home.state

sealed class PlaylistsState {
    object Loading : PlaylistsState()
    data class Playlists(val playlists: List<Any?>) : PlaylistsState()
}
