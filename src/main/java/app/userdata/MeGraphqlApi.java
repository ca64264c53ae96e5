/*
 * Retrofit endpoint that POSTs a MePayload body to /canvasapi/graphql and returns a Call that
 * yields a MeResponse once it is executed or enqueued.
 */
package app.userdata;

import com.snapchat.kit.sdk.login.models.MePayload;
import com.snapchat.kit.sdk.login.models.MeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MeGraphqlApi {

    @POST("/canvasapi/graphql")
    Call<MeResponse> fetchMeGraphql(@Body MePayload payload);
}
