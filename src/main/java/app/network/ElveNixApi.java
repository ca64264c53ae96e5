/*
 * Retrofit suspend calls for a seasonal game reward service: reading the active season, posting
 * encrypted game events, reading and updating a user's season points, and claiming prizes.
 * User-scoped calls put the user or owner id in the path. isFamilyProfileId is a nullable Boolean
 * query, and Retrofit leaves a null query value out of the URL.
 */
package app.network;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.data.model.elvenix.GameRewardClaimRequestModel;
import no.ixbevan.renvoria.android.data.model.elvenix.GameRewardSeasonModel;
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEncryptedEventModel;
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEventModel;
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixSeasonPointsModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ElveNixApi {

    @Headers("CALL: getActiveSeason")
    @GET("api/v1/config/season/active")
    Object getActiveSeason(Continuation<? super GameRewardSeasonModel.Wrapper> continuation);

    /**
     * The event body is sent in its encrypted model form, and the reply is the plain event model.
     */
    @Headers("CALL: postGameEvent")
    @POST("event/v1/user/{userId}")
    Object postGameEvent(@Path("userId") String userId,
                         @Body ElveNixEncryptedEventModel eventModel,
                         Continuation<? super ElveNixEventModel> continuation);

    /**
     * seasonId is an int path segment that comes before the user id.
     */
    @Headers("CALL: getUserSeasonPoints")
    @GET("user/v1/points/{seasonId}/{userId}")
    Object getUserSeasonPoints(@Path("seasonId") int seasonId,
                               @Path("userId") String userId,
                               @Query("isFamilyProfileId") Boolean isFamilyProfileId,
                               Continuation<? super ElveNixSeasonPointsModel> continuation);

    /**
     * Claiming a prize answers with the same event model as posting an event.
     */
    @Headers("CALL: postClaimReward")
    @POST("user/v1/prize/claim/{userId}")
    Object postClaimReward(@Path("userId") String userId,
                           @Body GameRewardClaimRequestModel rewardClaimRequestModel,
                           Continuation<? super ElveNixEventModel> continuation);

    /**
     * The parameter is named userId but fills the ownerId path segment; the call sends no body and
     * returns the updated points.
     */
    @Headers("CALL: updateGainedPremiumPrizes")
    @PUT("user/v1/premium/{ownerId}")
    Object updateGainedPremiumPrizes(@Path("ownerId") String userId,
                                     @Query("isFamilyProfileId") Boolean isFamilyProfileId,
                                     Continuation<? super ElveNixSeasonPointsModel> continuation);
}
