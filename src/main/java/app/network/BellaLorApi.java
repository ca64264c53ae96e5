/*
 * Retrofit interface for a user's weekly goals, written as suspend functions whose Continuation
 * parameter receives the parsed response. All three calls carry the same CALL header and address
 * goals by user id: GET reads the weekly list, PATCH changes one goal chosen by theme using a
 * time-played body, and PUT replaces the whole list with a new one.
 */
package app.network;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.data.model.bellalor.BellaLorModel;
import no.ixbevan.renvoria.android.data.model.bellalor.BellaLorWrapperModel;
import no.ixbevan.renvoria.android.data.model.bellalor.request.WeeklyGoalListRequestModel;
import no.ixbevan.renvoria.android.data.model.bellalor.request.BellaLorTimePlayedRequestModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface BellaLorApi {

    @Headers("CALL: BellaLor")
    @GET("/goals-service/api/v1/users/{renvoriaUserId}/goals/weekly")
    Object getBellaLor(@Path("renvoriaUserId") final String renvoriaUserId, final Continuation<? super BellaLorWrapperModel> continuation);

    /**
     * Answers with the single updated goal rather than the wrapper list.
     */
    @Headers("CALL: BellaLor")
    @PATCH("/goals-service/api/v1/users/{renvoriaUserId}/goals/weekly/{theme}")
    Object updateWeeklyGoal(@Path("renvoriaUserId") final String renvoriaUserId, @Path("theme") final String theme, @Body BellaLorTimePlayedRequestModel timePlayedRequestModel, final Continuation<? super BellaLorModel> continuation);

    @Headers("CALL: BellaLor")
    @PUT("/goals-service/api/v1/users/{renvoriaUserId}/goals/weekly")
    Object replaceBellaLor(@Path("renvoriaUserId") final String renvoriaUserId, @Body WeeklyGoalListRequestModel bellaLorRequestModel, final Continuation<? super BellaLorWrapperModel> continuation);

}
