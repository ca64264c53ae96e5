/*
 * Gson-mapped token response that reads only access_token and ignores any other JSON keys.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class SolterexTokenResponsePayload(
	@SerializedName("access_token")
	val accessToken: String
)
