/*
 * Gson model of an OAuth token response in which absent string fields stay null and a missing
 * expires_in reads as 0.
 */
package no.ixbevan.renvoria.android.account.profiledata.data

import com.google.gson.annotations.SerializedName
/**
 * The issued_token_type and token_type keys are separate values, bound to tokenTypeIssued and
 * tokenType.
 */
data class ExchangeTokenModel(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("issued_token_type") val tokenTypeIssued: String? = null,
    @SerializedName("scope") val scope: String? = null,
    @SerializedName("id_token") val idToken: String? = null,
    @SerializedName("token_type") val tokenType: String? = null,
    @SerializedName("expires_in") val expiresIn: Long = 0,
    @SerializedName("device_secret") val deviceSecret: String? = null
)
