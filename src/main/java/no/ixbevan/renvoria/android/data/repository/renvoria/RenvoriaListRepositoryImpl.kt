/*
 * Fetches one page of a named document list through docList, wrapped in ApiRepository's callApi.
 */
package no.ixbevan.renvoria.android.data.repository.renvoria

import app.network.RenvoriaListApi
import javax.inject.Inject
import no.ixbevan.renvoria.android.data.repository.core.ApiRepository
import app.network.result.ApiResult

class RenvoriaListRepositoryImpl @Inject constructor(
    private val service: RenvoriaListApi
): ApiRepository(), RenvoriaSearchApi {

    override suspend fun searchKahoots(
        listName: String,
        page: Int,
        feedContext: String?,
    ): ApiResult<Any> {
        // Whitespace-only names also count as blank and return a validation error without calling
        // the service.
        return if (listName.isBlank()) {
            getRequestValidationError("List name is blank")
        } else {
            callApi {
                service.docList(listName, page, true, feedContext)
            }
        }
    }

}
