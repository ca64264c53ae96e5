/*
 * Retrofit endpoint that POSTs a MePayload as the request body to /v1/me and returns a Call for a
 * UserDataResponse.
 */
package app.userdata;

import com.snapchat.kit.sdk.login.models.MePayload;
import com.snapchat.kit.sdk.login.models.UserDataResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LegacyMeApi {
    @POST("/v1/me")
    Call<UserDataResponse> fetchLegacyMe(@Body MePayload payload);
}
