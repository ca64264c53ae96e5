/*
 * One immutable snapshot of the screen; the defaults give the empty, unscrolled state that uiState
 * holds before its first combined emission.
 */
package app.sybeza

import androidx.paging.PagingData
import no.ixbevan.renvoria.android.giphy.model.GiphyData
import app.giphy.GiphyPagerFactory.GiphyType

data class UiState(
    val query: String? = null,
    val lastQueryScrolled: String? = null,
    val giphyType: GiphyType = GiphyType.GIPHY_STANDARD,
    val hasNotScrolledForCurrentSearch: Boolean = false,
    val pagingData: PagingData<GiphyData> = PagingData.empty()
)
