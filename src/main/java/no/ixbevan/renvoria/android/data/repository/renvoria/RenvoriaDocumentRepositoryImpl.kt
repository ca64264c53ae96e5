package no.ixbevan.renvoria.android.data.repository.renvoria

import app.network2.RenvoriaApi
import app.api.error.ApiError
import javax.inject.Inject
import app.api.error.toRetrofitError
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel
import app.network.result.ApiResult
import app.network.result.NetworkCaller

class RenvoriaDocumentRepositoryImpl @Inject constructor(private val service: RenvoriaApi) : RenvoriaDataSource {
    /**
     * Both ids must be non-blank and the renvoria non-null before any request is made; each case has
     * its own validation message.
     */
    public override suspend fun updateRenvoria(targetFolderId: String?, documentId: String?, renvoria: Renvoria?): ApiResult<Any> {
        return if (targetFolderId == null ||
            targetFolderId.isBlank() ||
            documentId == null ||
            documentId.isBlank()
        ) {
            ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "Either targetFolderId or documentId is null or blank"))
        } else if (renvoria == null) {
            ApiResult.Error(ApiError.ValidationError.toRetrofitError(description = "Document is null"))
        } else {
            // The request body is built from the given renvoria and sent through the duplicate
            // endpoint.
            NetworkCaller.safeCall {service.duplicateRenvoria(targetFolderId, documentId, RenvoriaDocumentModel(renvoria
            ))
            }
        }
    }
}
