package app.giphy

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import no.ixbevan.renvoria.android.giphy.model.GiphyData
import retrofit2.HttpException as j_2
import timber.log.Timber
import java.io.IOException

class GiphyGifSource(
    private val giphyService: GiphyService,
    private val query: String?,
    private val hitsFun: ((Int) -> Unit)
): PagingSource<Int, GiphyData>() {

    private val hasMorePages = true

    override val keyReuseSupported: Boolean
        get() = hasMorePages

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GiphyData> {
        // The first load has no key and starts at offset 0.
        val page = params.key ?: 0

        return try {
            // A null or empty query shows trending GIFs; any other text is searched.
            if (query.isNullOrEmpty()) {
                loadTrendingGifs(page)
            } else {
                searchGifs(page, query)
            }
        } catch (exception: IOException) {
            Timber.e("GIPHY gifs requests failed with error: ${exception.message}")
            LoadResult.Error(exception)
        } catch (exception: j_2) {
            Timber.e("GIPHY gifs requests failed with error: ${exception.message}")
            LoadResult.Error(exception)
        }
    }

    /**
     * Returning null makes every refresh restart from offset 0 instead of near the last viewed
     * item.
     */
    override fun getRefreshKey(state: PagingState<Int, GiphyData>): Int? {
        return null
    }

    private suspend fun searchGifs(page: Int, query: String): LoadResult.Page<Int, GiphyData> {
        val gifs = giphyService.searchGifs(
            "YOUR_GIPHY_API_KEY",
            page,
            query,
            25
        )

        val results = gifs.data
        // Reports the total hit count on every page load, not only the first.
        hitsFun(gifs.pagination.totalCount)

        // The next key is the returned offset plus the page size of 25, so keys are item offsets,
        // not page numbers: offset 50 gives next key 75.
        val nextPage = if (results.isNotEmpty() && gifs.pagination.count != 0) {
            gifs.pagination.offset + 25
        } else {
            null
        }

        return LoadResult.Page(
            data = results.ifEmpty { emptyList() },
            prevKey = null,
            nextKey = nextPage
        )
    }

    private suspend fun loadTrendingGifs(page: Int): LoadResult.Page<Int, GiphyData> {
        val trendingGifs = giphyService.trendingGifs(
            "YOUR_GIPHY_API_KEY",
            page,
            25
        )

        val results = trendingGifs.data
        hitsFun(trendingGifs.pagination.totalCount)

        // An empty page or a zero count ends paging with a null next key.
        val nextPage = if (results.isNotEmpty() && trendingGifs.pagination.count != 0) {
            trendingGifs.pagination.offset + 25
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
