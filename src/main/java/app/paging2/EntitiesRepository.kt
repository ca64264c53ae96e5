/*
 * Keeps a cache of entities in front of a PagedSource and serves position-based pages from it.
 * loadPages lets one fetch run at a time: later callers wait for it and then read the cache. A
 * fetch reaches the source only for the position just past the cached items, and publishes
 * aggregations and the total count through state flows. refresh signals listeners, optionally
 * clearing cache, cursor and count first.
 */
package app.paging2

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import no.ixbevan.renvoria.android.common.data.model.AggregationsModel

class EntitiesRepository(
    val pageSize: Int,
    private val cache: EntitiesCache,
    private val strategy: PagedSource
) {
    /**
     * Starts as an empty model, not null; only a fetch with a non-empty aggregation list replaces
     * it, and refresh leaves it alone.
     */
    private val aggregationsState = MutableStateFlow<AggregationsModel?>(
        AggregationsModel(
            emptyList(),
            emptyList(),
            emptyList()
        )
    )
    val aggregations: StateFlow<AggregationsModel?> = aggregationsState.asStateFlow()

    private val countState = MutableStateFlow<Int?>(null)
    val count: StateFlow<Int?> = countState.asStateFlow()

    /**
     * With one buffered slot and DROP_OLDEST, tryEmit never fails for lack of space; for slow
     * collectors only the latest signal is kept.
     */
    private val refreshChannel = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val refreshFlow: Flow<Unit> = refreshChannel

    private var pendingLoad: Deferred<List<Any>>? = null

    fun refresh(clearEntities: Boolean = false) {
        if (clearEntities) {
            cache.clear()
            strategy.reset()
            countState.value = null
        }
        refreshChannel.tryEmit(Unit)
    }

    fun replaceItems(predicate: (Any) -> Boolean, replaceOperator: (Any) -> Any): Boolean {
        return cache.replaceIf(predicate, replaceOperator)
    }

    suspend fun loadPages(pagePosition: Int, loadSize: Int): List<Any> {
        // While a fetch is running, wait for it and then serve the page from the cache
        if (pendingLoad != null && pendingLoad!!.isActive) {
            pendingLoad?.join()
            val page = cache.subList(pagePosition, loadSize)

            if (page.isEmpty()) {
                throw GapException()
            }

            return page.toList()
        }

        return coroutineScope {
            // LAZY start stores the deferred before it runs; await starts it, and coroutineScope
            // keeps the caller suspended until it ends.
            val deferred = async(start = CoroutineStart.LAZY) {
                fetchPage(pagePosition, loadSize)
            }
            pendingLoad = deferred

            pendingLoad!!.await()
        }
    }

    private suspend fun fetchPage(pagePosition: Int, loadSize: Int): List<Any> {
        val cachedPage = cache.subList(pagePosition, loadSize)
        if (cachedPage.isNotEmpty()) return cachedPage.toList()
        // strategy.loadPage takes no position, so only the slot right after the cache can be
        // fetched; with 40 cached items, position 60 throws.
        if (pagePosition != cache.size) throw GapException()

        // Asks for pageSize items whatever loadSize is, so the returned list can differ in size
        // from the request.
        val page = strategy.loadPage(pageSize)

        if (page.entities.isNotEmpty()) {
            cache.addAll(page.entities)
        }

        when {
            page.aggregations?.languages.isNullOrEmpty().not() -> aggregationsState.value = page.aggregations
            page.aggregations?.significantTags.isNullOrEmpty().not() -> aggregationsState.value = page.aggregations
            page.aggregations?.teachingLevels.isNullOrEmpty().not() -> aggregationsState.value = page.aggregations
        }

        when {
            page.totalEntitiesCount != null -> countState.value = page.totalEntitiesCount
            // Without a total from the source, the count is set only at the end, as the number of
            // cached items.
            page.endOfPaginationReached -> countState.value = cache.size
        }

        return page.entities.toList()
    }
}
