/*
 * Pages GIPHY search or trending results (GIFs or stickers, by the type) for the Paging library.
 * Each load uses the key as the page offset, starting at 0. It asks the service for 25 items,
 * reports the total hit count through hitsFun, and returns the next offset. Paging runs forward
 * only; network and HTTP failures become error results.
 */
package app.giphy

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import no.ixbevan.renvoria.android.giphy.model.GiphyData
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException

class GiphyStickerSource(
    private val giphyService: GiphyService,
    private val query: String?,
    private val hitsFun: ((Int) -> Unit),
    private val giphyType: GiphyPagerFactory.GiphyType = GiphyPagerFactory.GiphyType.GIPHY_STICKER
): PagingSource<Int, GiphyData>() {

    /**
     * A constant, so keyReuseSupported is always true and Paging accepts the same key being loaded
     * more than once.
     */
    private val hasMorePages = true

    override val keyReuseSupported: Boolean
        get() = hasMorePages

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GiphyData> {
        // The first load has no key and starts at offset 0; a refresh also starts here, because
        // getRefreshKey returns null.
        val page = params.key ?: 0

        return try {
            // A null or empty query shows trending GIFs or stickers (by the type); any other text is searched.
            if (query.isNullOrEmpty()) {
                loadTrendingStickers(page)
            } else {
                searchStickers(page, query)
            }
        } catch (exception: IOException) {
            Timber.e("GIPHY stickers requests failed with error: ${exception.message}")
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            Timber.e("GIPHY stickers requests failed with error: ${exception.message}")
            LoadResult.Error(exception)
        }
    }

    /**
     * Returning null makes every refresh reload from the first page instead of near the last
     * viewed position.
     */
    override fun getRefreshKey(state: PagingState<Int, GiphyData>): Int? {
        return null
    }

    private suspend fun searchStickers(page: Int, query: String): LoadResult.Page<Int, GiphyData> {
        val stickers = if (giphyType == GiphyPagerFactory.GiphyType.GIPHY_STANDARD) {
            giphyService.searchGifs("YOUR_GIPHY_API_KEY", page, query, 25)
        } else {
            giphyService.searchStickers(
                "YOUR_GIPHY_API_KEY",
                page,
                query,
                25
            )
        }

        val results = stickers.data
        // Called on every successful page, so the callback may receive the same total many times.
        hitsFun(stickers.pagination.totalCount)

        // Stops paging once a page comes back empty or reports a count of 0; otherwise the next
        // key is offset plus 25, so offset 50 gives 75.
        val nextPage = if (results.isNotEmpty() && stickers.pagination.count != 0) {
            stickers.pagination.offset + 25
        } else {
            null
        }

        // prevKey is null because pages are only appended forward.
        return LoadResult.Page(
            data = results.ifEmpty { emptyList() },
            prevKey = null,
            nextKey = nextPage
        )
    }

    private suspend fun loadTrendingStickers(page: Int): LoadResult.Page<Int, GiphyData> {
        val trendingStickers = if (giphyType == GiphyPagerFactory.GiphyType.GIPHY_STANDARD) {
            giphyService.trendingGifs("YOUR_GIPHY_API_KEY", page, 25)
        } else {
            giphyService.trendingStickers(
                "YOUR_GIPHY_API_KEY",
                page,
                25
            )
        }

        val results = trendingStickers.data
        hitsFun(trendingStickers.pagination.totalCount)

        val nextPage = if (results.isNotEmpty() && trendingStickers.pagination.count != 0) {
            trendingStickers.pagination.offset + 25
        } else {
            null
        }

        return LoadResult.Page(
            data = results.ifEmpty { emptyList() },
            prevKey = null,
            nextKey = nextPage
        )
    }
}
