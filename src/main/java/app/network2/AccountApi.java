/*
 * Retrofit calls for the account backend: authorization-code and refresh-token exchange at one
 * token endpoint, token revocation, logout, stub-user creation, the SSO hand-off and a
 * cookie-based session fetch. None of these methods sets a CALL header, so AuthInterceptor adds a
 * bearer token when a user is signed in but never reports their failures.
 */
package app.network2;

import no.ixbevan.renvoria.android.restapi.models.AuthenticationModel;
import no.ixbevan.renvoria.android.restapi.models.OAuthTokenResponseModel;
import no.ixbevan.renvoria.android.restapi.models.StubUserModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AccountApi {

    /**
     * The caller supplies grant_type, which lets this call and refreshToken share one endpoint;
     * code_verifier is the PKCE secret for a code_challenge sent earlier.
     */
    @POST("oauth2/token")
    @FormUrlEncoded
    Call<OAuthTokenResponseModel> exchangeAuthCode(@Field("grant_type") String grantType, @Field("code") String authCode, @Field(value = "redirect_uri", encoded = true) String redirectUri, @Field("client_id") String clientId, @Field("code_verifier") String codeVerifier);

    @POST("oauth2/token")
    @FormUrlEncoded
    Call<OAuthTokenResponseModel> refreshToken(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken, @Field("client_id") String clientId);

    @POST("oauth2/revoke")
    @FormUrlEncoded
    Call<Void> revokeToken(@Field("client_id") String clientId, @Field("token") String token, @Field("token_type_hint") String tokenHint, @Field("device_secret") String deviceSecret);

    @POST("oauth2/logout")
    @FormUrlEncoded
    Call<Void> logout(@Field("id_token_hint") String idToken, @Field("device_secret") String deviceSecret);

    /**
     * Because redirect_uri is marked encoded, Retrofit sends it as given, so callers must pass it
     * already percent-encoded; authenticateSso lets Retrofit encode the same parameter.
     */
    @POST("users/stub")
    Call<AuthenticationModel> createStubUser(@Body StubUserModel stubUserModel, @Query("client_id") String clientId, @Query(value = "redirect_uri", encoded = true) String redirectUri, @Query("response_type") String responseType, @Query("scope") String scope, @Query("state") String state, @Query("code_challenge") String codeChallenge, @Query("code_challenge_method") String codeChallengeMethod);

    @POST("authenticate/sso?force_redirect=true")
    Call<Void> authenticateSso(@Query("code") String authCode, @Query("client_id") String clientId, @Query("scope") String scope, @Query("response_type") String responseType, @Query("code_challenge_method") String codeChallengeMethod,
                              @Query("code_challenge") String codeChallenge, @Query("state") String state, @Query("redirect_uri") String redirectUri);

    /**
     * The full URL and the Cookie value both come from the caller, and the Void response body is
     * discarded.
     */
    @GET
    Call<Void> fetchSession(@Url String url, @Header("Cookie") String apiSessionCookie);

}
