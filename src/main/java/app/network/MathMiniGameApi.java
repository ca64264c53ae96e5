/*
 * Reads a user's math mini-game progress as one list through a single Retrofit suspend call.
 */
package app.network;

import java.util.List;

import no.ixbevan.renvoria.android.data.model.torsario.MathMiniGameProgressResponseModel;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Headers;
import kotlin.coroutines.Continuation;

public interface MathMiniGameApi {

    /**
     * Sends no query parameters and takes no cursor: the user is named only in the path, and the
     * whole list arrives in one response.
     */
    @GET("user/{userId}/progress")
    @Headers("CALL: getMathMiniGamesProgress")
    Object getMathMiniGamesProgress(
        @Path("userId") final String userId,
        Continuation<? super List<MathMiniGameProgressResponseModel>> continuation
    );
}
