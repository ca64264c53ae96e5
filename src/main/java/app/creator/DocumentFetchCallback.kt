/*
 * Refreshes a local document from a fetched server copy. On success the body is applied, the fetch
 * time is recorded and the document is saved with no completion. Error statuses and failed
 * requests are ignored.
 */
package app.creator

import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.restapi.models.RenvoriaDocumentModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DocumentFetchCallback(
    private val renvoria: Renvoria
) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            val documentModel = response.body() as RenvoriaDocumentModel?
            renvoria.applyDocumentModel(documentModel)
            // The id passed here is null when the body is null.
            RenvoriaGameRepository.recordQuizFetchTime(documentModel?.quizId)
            RenvoriaGameRepository.saveRenvoriaAsync(renvoria, null)
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
    }
}
