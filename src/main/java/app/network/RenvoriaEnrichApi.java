package app.network;

import no.ixbevan.renvoria.android.data.model.renvoria.RenvoriaEnrichModel;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Headers;
import kotlin.coroutines.Continuation;

/**
 * Fetches enriched data for one renvoria by id.
 */
public interface RenvoriaEnrichApi {

    @GET("kahoots/{renvoriaId}/data/enriched")
    @Headers("CALL: getRenvoriaEnrichData")
    Object getRenvoriaEnrichData(
        @Path("renvoriaId") final String renvoriaId,
        Continuation<? super RenvoriaEnrichModel> continuation
    );
}
