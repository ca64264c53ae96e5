package app.video;

import no.ixbevan.renvoria.android.restapi.models.video.RenvoriaVideoModel;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit-style endpoint; renvoriaId and challengeId go in the query string, videoId in the path.
 */
public interface RenvoriaVideoApi {
    @GET("videos/{videoId}")
    Call<RenvoriaVideoModel> fetchVideo(@Path("videoId") String videoId, @Query("renvoriaId") String renvoriaId, @Query("challengeId") String challengeId);
}
