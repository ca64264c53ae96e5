/*
 * Holds the two paged source flows the search view model filters.
 */
package app.kids.playlists

import kotlinx.coroutines.flow.Flow

data class PlaylistsListSearchViewModelArgs(
    val instanceAdapterData: Flow<AdapterExpandData>,
    val draftAdapterData: Flow<AdapterExpandData>,
)
