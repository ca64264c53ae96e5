/*
 * Creates, redeems and reads a user's student pass through three Retrofit suspend calls, all
 * tagged with the same CALL header value. Creating and redeeming both return a
 * TeltaLinCreateRedemptionModel, while reading returns a TeltaLinModel.
 */
package app.network;

import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinCreateRedemptionModel;
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinModel;
import no.ixbevan.renvoria.android.data.model.studentpass.TeltaLinRequestModel;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Headers;
import kotlin.coroutines.Continuation;

public interface StudentPassApi {

    @Headers("CALL: StudentPass")
    @POST("feature_coupons/users/{userId}/student_pass/token")
    Object createStudentPassToken(
        @Path("userId") final String userId,
        @Body final TeltaLinRequestModel teltaLinRequestModel,
        Continuation<? super TeltaLinCreateRedemptionModel> continuation
    );

    /**
     * The token is sent as a percent-encoded path segment, and this POST carries no body.
     */
    @Headers("CALL: StudentPass")
    @POST("feature_coupons/users/{userId}/student_pass/redeem/token/{token}")
    Object redeemStudentPassToken(
        @Path("userId") final String userId,
        @Path("token") final String token,
        Continuation<? super TeltaLinCreateRedemptionModel> continuation
    );

    @GET("feature_coupons/users/{userId}/student_pass")
    @Headers("CALL: StudentPass")
    Object getStudentPass(
        @Path("userId") final String userId,
        Continuation<? super TeltaLinModel> continuation
    );
}
