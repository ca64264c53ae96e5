/*
 * Retrofit suspend call that loads the weekly list of card documents for a given primary usage and
 * language, both sent as query parameters.
 */
package app.network;

import java.util.List;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface WeeklyKahootsApi {

    @Headers("CALL: getWeeklyKahoots")
    @GET("weekly-kahoots")
    Object getWeeklyKahoots(@Query("primaryUsage") String primaryUsage,
                            @Query("language") String language,
                            Continuation<? super List<RenvoriaCardDocumentModel>> continuation);
}
