/*
 * Retrofit API that posts a form-encoded OAuth token-exchange request to oauth2/token and returns
 * the parsed token response.
 */
package no.ixbevan.renvoria.android.account.profiledata.data

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
interface ExchangeTokenService {
    /**
     * Tags the request with a CALL header. The grant and token-type fields default to fixed URNs,
     * so callers supply only client_id, subject_token, actor_token and audience, from a coroutine.
     */
    @Headers("CALL: exchangeToken")
    @FormUrlEncoded
    @POST("oauth2/token")
    suspend fun exchangeTokens(
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String = "urn:ietf:params:oauth:grant-type:token-exchange",
        @Field("subject_token") subjectToken: String,
        @Field("subject_token_type") subjectTokenType: String = "urn:ietf:params:oauth:token-type:id_token",
        @Field("actor_token") actorToken: String,
        @Field("actor_token_type") actorTokenType: String = "urn:x-oath:params:oauth:token-type:device-secret",
        @Field("audience") audience: String
    ): ExchangeTokenModel
}
