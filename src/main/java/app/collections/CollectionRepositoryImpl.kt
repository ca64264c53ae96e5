/*
 * Repository that fetches a collection's contents, passing the access token, paging flag, sort and
 * batch size straight to the API.
 */
package app.collections

import app.network.VerifiedCollectionApi
import javax.inject.Inject
import no.ixbevan.renvoria.android.data.repository.core.ApiRepository

class CollectionRepositoryImpl @Inject constructor(private val service: VerifiedCollectionApi) : ApiRepository(), ResultFetcher {
    /**
     * Returns Any: either the callApi result, or a validation error when collectionId is blank.
     */
    override suspend fun request(collectionId: String, page: Boolean, sort: String?, batchSize: Int?, accessToken: String): Any {
        if (!collectionId.isBlank()) {
            return callApi {
                service.getCollectionContents(collectionId, accessToken, page, sort, batchSize)
            }
        }

        return getRequestValidationError("Collection id is blank")
    }
}
