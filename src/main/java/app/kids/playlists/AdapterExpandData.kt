/*
 * Pairs paged playlist items with an expanded flag for an adapter.
 */
package app.kids.playlists

import androidx.paging.PagingData
import app.renvoria.viewdata.PlaylistItem

data class AdapterExpandData(
    val data: PagingData<PlaylistItem>,
    val expanded: Boolean
)
