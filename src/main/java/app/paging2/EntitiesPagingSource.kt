/*
 * Feeds the Paging library with entities keyed by item position, reading through
 * EntitiesRepository. load turns a key into a start and size, loadPage derives neighbour keys from
 * what came back, and getRefreshKey restarts one pageSize before the visible item. A GapException
 * restarts a refresh at 0 or invalidates the source.
 */
package app.paging2

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlin.math.max

class EntitiesPagingSource(
    private val pagedEntitiesRepository: EntitiesRepository
) : PagingSource<Int, Any>() {

    /**
     * Tells Paging not to reject a key that an earlier load already used; a clamped negative key
     * and the refresh retry both load position 0.
     */
    override val keyReuseSupported: Boolean = true

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val position = params.key ?: 0
        return try {
            // A negative key from a prepend means the page before is shorter than pageSize: with
            // pageSize 20 and key -5, items from 0 with size 15 are requested.
            loadPage(max(position, 0), if (position < 0) pagedEntitiesRepository.pageSize + position else params.loadSize)
        } catch (error: GapException) {
            // A refresh that hits a gap in the cache starts over from the first position
            if (params is LoadParams.Refresh) {
                // Only a refresh past the start is retried; the retry's own failure is returned as
                // is.
                if (position > 0) return try { loadPage(0, params.loadSize) } catch (retryError: Exception) { LoadResult.Error(retryError) }
                else LoadResult.Error(error)
            } else {
                // An append or prepend can't skip a gap, so the source is invalidated and Paging
                // stops using it.
                invalidate()
                LoadResult.Error(error)
            }
        } catch (error: Exception) {
            LoadResult.Error(error)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        val anchorItem = state.closestItemToPosition(anchorPosition)
        val anchorIndexInPage = anchorPage?.data?.let { it.indexOf(anchorItem) } ?: 0

        val pageStartPosition = anchorPage?.prevKey?.let {
            it + pagedEntitiesRepository.pageSize
        } ?: anchorPage?.nextKey?.let {
            it - anchorPage.data.size
        } ?: 0

        // Example: pageSize 20, anchor page with prevKey 20 starts at 40; anchor at index 5 gives
        // 40 + 5 - 20 = 25, never below 0.
        return max((pageStartPosition + anchorIndexInPage - pagedEntitiesRepository.pageSize), 0)
    }

    private suspend fun loadPage(position: Int, loadSize: Int): LoadResult<Int, Any> {
        val page = pagedEntitiesRepository.loadPages(position, loadSize)
        return LoadResult.Page(
            data = page,
            prevKey = when {
                // The previous page is assumed to be one pageSize back; a negative key loads only
                // the items before this page. An empty page or position 0 ends prepending.
                page.isNotEmpty() && position > 0 -> position - pagedEntitiesRepository.pageSize
                else -> null
            },
            nextKey = when {
                page.isEmpty() -> null
                else -> position + page.size
            }
        )
    }
}
