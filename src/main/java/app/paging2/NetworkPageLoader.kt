/*
 * Reads entity pages from the network one cursor step at a time, mapping each raw model through a
 * supplied function. The cursor and end flag carry over between calls, so pages come in order
 * until reset goes back to the first.
 */
package app.paging2

import app.network.result.NetworkCaller
import app.network.result.errorOrNull
import app.network.result.valueOrNull
import no.ixbevan.renvoria.android.common.paging.PagedEntitiesResponseModel

class NetworkPageLoader(
    private val onLoadFromNetwork: suspend (cursor: String?, pageSize: Int) -> PagedEntitiesResponseModel<*>,
    private val onMapModelToData: suspend (model: Any) -> Any?
) : PagedSource {

    private var cursor: String? = null
    private var endOfPaginationReached: Boolean = false

    override fun reset() {
        cursor = null
        endOfPaginationReached = false
    }

    override suspend fun loadPage(pageSize: Int): PagedSource.Page {
        // After the last page no request is made; an empty page flagged as the end is returned.
        if (endOfPaginationReached) {
            return PagedSource.Page(
                totalEntitiesCount = null,
                endOfPaginationReached = true,
                entities = emptyList(),
                aggregations = null
            )
        }

        val result = NetworkCaller
            .safeCall { onLoadFromNetwork(cursor, pageSize) }
        val response = result.valueOrNull()
            ?: throw (result.errorOrNull()?.exception ?: UnsupportedOperationException())

        // Null raw entities and models mapped to null are dropped, so a page can be shorter than
        // pageSize.
        val entities = response.getEntities()?.mapNotNull { onMapModelToData(it ?: return@mapNotNull null) } ?: emptyList()

        cursor = response.cursor
        // A response without a cursor marks the last page.
        endOfPaginationReached = cursor == null

        return PagedSource.Page(
            totalEntitiesCount = response.totalHits,
            endOfPaginationReached = endOfPaginationReached,
            entities = entities,
            aggregations = response.aggregations
        )
    }
}
