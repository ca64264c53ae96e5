/*
 * Gson-mapped OAuth token response whose absolute expiry time is worked out from the relative
 * expires_in seconds.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName

class OAuthTokenResponseModel(
        @SerializedName("access_token")
        val accessToken: String,
        @SerializedName("refresh_token")
        val refreshToken: String? = null,
        @SerializedName("device_secret")
        val deviceSecret: String? = null,
        @SerializedName("id_token")
        val idToken: String,
        @SerializedName("expires_in")
        val expiresIn: Long = 0) {

    val expiryDate: Long
        get() {
            // Computed on first read from the current clock: expires_in 3600 read at time T gives
            // T + 3,600,000 ms, and later reads return that cached value.
            if (evaluatedExpiryDate == 0L) {
                evaluatedExpiryDate = (System.currentTimeMillis() + expiresIn * 1000)
            }

            return evaluatedExpiryDate
        }

    private var evaluatedExpiryDate: Long = 0
}
