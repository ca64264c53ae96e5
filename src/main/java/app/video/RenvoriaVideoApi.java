package app.video;

import no.ixbevan.renvoria.android.restapi.models.video.RenvoriaVideoModel;

import r10.Call;

import u10.GET;
import u10.Path;
import u10.Query;

/**
 * Retrofit-style endpoint; renvoriaId and challengeId go in the query string, videoId in the path.
 */
public interface RenvoriaVideoApi {
    @GET("videos/{videoId}")
    Call<RenvoriaVideoModel> fetchVideo(@Path("videoId") String videoId, @Query("renvoriaId") String renvoriaId, @Query("challengeId") String challengeId);
}
