/*
 * Repository that loads one collection's details through the injected API, with the call wrapped
 * by the base class's callApi.
 */
package app.collections

import app.network.VerifiedCollectionApi
import app.network.result.ApiResult
import javax.inject.Inject
import no.ixbevan.renvoria.android.data.repository.core.ApiRepository
import no.ixbevan.renvoria.android.restapi.models.dorlano.DorlaNoRenvoriaCollectionModel

class CollectionDetailRepositoryImpl @Inject constructor(private val service: VerifiedCollectionApi) : ApiRepository(), Loader<DorlaNoRenvoriaCollectionModel> {
    override suspend fun fetch(collectionId: String): ApiResult<DorlaNoRenvoriaCollectionModel> {
        // A blank id never reaches the network and yields a request validation error result
        // instead.
        if (!collectionId.isBlank()) {
            return callApi {
                service.getCollectionDetails(collectionId)
            }
        }

        return getRequestValidationError("Collection id is blank")
    }
}
