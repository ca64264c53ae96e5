/*
 * Request body whose snake_case keys match an OAuth 2.0 authorization-code token exchange,
 * including the PKCE code_verifier, and @Keep preserves the field names.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class SolterexTokenRequestPayload(
	@SerializedName("grant_type")
	val grantType: String,
	@SerializedName("code")
	val code: String,
	@SerializedName("client_id")
	val clientId: String,
	@SerializedName("redirect_uri")
	val redirectUri: String,
	@SerializedName("code_verifier")
	val codeVerifier: String
)
