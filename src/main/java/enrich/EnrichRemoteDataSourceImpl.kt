/*
 * Fetches enrichment data for an id from the remote API, wrapping the request in
 * NetworkCaller.safeCall.
 */
package enrich

import app.network.RenvoriaEnrichApi
import app.network.result.NetworkCaller
import javax.inject.Inject

class EnrichRemoteDataSourceImpl @Inject constructor(
    private val service: RenvoriaEnrichApi
) : TextSource {
    override suspend fun fetch(id: String) =
        NetworkCaller.safeCall { service.getRenvoriaEnrichData(id) }
}
