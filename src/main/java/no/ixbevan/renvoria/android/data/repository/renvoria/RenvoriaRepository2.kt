/*
 * Fetches quiz documents by id and saves them; each suspend call answers an ApiResult of a summary
 * that may be null.
 */
package no.ixbevan.renvoria.android.data.repository.renvoria

import app.feed.SearchRenvoriaSummary
import app.network.result.ApiResult
import no.ixbevan.renvoria.android.data.entities.Renvoria

interface RenvoriaRepository2 {
    suspend fun fetchRenvoriaById(renvoriaId: String?): ApiResult<SearchRenvoriaSummary?>

    suspend fun saveRenvoria(renvoria: Renvoria): ApiResult<SearchRenvoriaSummary?>
}
