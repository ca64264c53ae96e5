/*
 * One suspend GET per id: the id fills the path, and the CALL header labels the request.
 */
package app.network

import no.ixbevan.renvoria.android.data.model.renvoria.RenvoriaEnrichModel
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * Fetches enriched data for one renvoria by id.
 */
interface RenvoriaEnrichApi {

    @GET("kahoots/{renvoriaId}/data/enriched")
    @Headers("CALL: getRenvoriaEnrichData")
    suspend fun getRenvoriaEnrichData(
        @Path("renvoriaId") renvoriaId: String
    ): RenvoriaEnrichModel
}
