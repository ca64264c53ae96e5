/*
 * Defines a source that yields entities a page at a time, with optional totals, and can restart
 * paging from the beginning.
 */
package app.paging2

import no.ixbevan.renvoria.android.common.data.model.AggregationsModel

interface PagedSource {

    suspend fun loadPage(pageSize: Int): Page

    fun reset()

    data class Page(
        val totalEntitiesCount: Int?,
        val endOfPaginationReached: Boolean,
        val entities: List<Any>,
        val aggregations: AggregationsModel?
    )
}
