package app.collections

import app.network.VerifiedCollectionApi
import javax.inject.Inject
import no.ixbevan.renvoria.android.data.repository.core.ApiRepository

class CollectionDetailRepositoryImpl @Inject constructor(private val service: VerifiedCollectionApi) : ApiRepository(), Loader {
    override suspend fun fetch(collectionId: String): Any {
        // Blank ids, whitespace only included, return a validation error instead of calling the
        // service.
        if (!collectionId.isBlank()) {
            return callApi {
                service.getCollectionDetails(collectionId)
            }
        }

        return getRequestValidationError("Collection id is blank")
    }
}
