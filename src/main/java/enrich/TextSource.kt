/*
 * Fetches the enrichment model for an id, suspending, wrapped in an ApiResult.
 */
package enrich

import app.network.result.ApiResult
import no.ixbevan.renvoria.android.data.model.renvoria.RenvoriaEnrichModel

interface TextSource {
    suspend fun fetch(id: String): ApiResult<RenvoriaEnrichModel>
}
