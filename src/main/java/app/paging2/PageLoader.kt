/*
 * Fetches pages one after another through a network callback and maps each raw model to an entity.
 * The next page number is kept between calls, so loadPage calls must run in order. reset sends the
 * loader back to page 1 and clears the end flag.
 */
package app.paging2

import app.network.result.ApiResult
import app.network.result.NetworkCaller
import app.network.result.errorOrNull
import app.network.result.valueOrNull
import no.ixbevan.renvoria.android.common.paging.PagedEntitiesPageNumberResponseModel

class PageLoader(
    private val onLoadFromNetwork: suspend (Int, Int) -> PagedEntitiesPageNumberResponseModel<*>,
    private val onMapModelToData: suspend (Any) -> Any?
) : PagedSource {

    private var endOfPagination: Boolean = false

    private var pageNumber = 1

    override fun reset() {
        pageNumber = 1
        endOfPagination = false
    }

    /**
     * The pageSize argument is passed to the network call as its second value, while the first value
     * is the tracked next page number.
     */
    override suspend fun loadPage(pageSize: Int): PagedSource.Page {
        // After the server reports no next page, no network call is made and an empty final page
        // is returned until reset.
        if (endOfPagination) {
            return PagedSource.Page(
                totalEntitiesCount = null,
                endOfPaginationReached = true,
                entities = emptyList(),
                aggregations = null
            )
        }

        val result = NetworkCaller.safeCall<PagedEntitiesPageNumberResponseModel<*>> {
            onLoadFromNetwork.invoke(pageNumber, pageSize)
        }
        // A failed call rethrows the error's exception. If there is neither a value nor an error,
        // an UnsupportedOperationException is thrown.
        val response = result.valueOrNull() ?: throw result.errorOrNull()?.exception ?: UnsupportedOperationException()
        // Null models and models that map to null are skipped
        val entities = response.data?.mapNotNull { it?.let { model -> onMapModelToData.invoke(model) } }.orEmpty()

        // With nextPage=3 the next call loads page 3. A null nextPage resets the number to 1 and
        // marks the end.
        pageNumber = response.pagination?.nextPage ?: 1
        endOfPagination = response.pagination?.nextPage == null

        return PagedSource.Page(
            totalEntitiesCount = response.pagination?.totalRecords,
            endOfPaginationReached = endOfPagination,
            entities = entities,
            aggregations = null
        )
    }
}
