/*
 * Holds an authentication response: the access token and expiry under their JSON names, plus
 * optional user, country, roles and organisations.
 */
package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName
class AuthenticationModel(
    @SerializedName("access_token") val authToken: String? = null,
    @SerializedName("expires") val expiryTimestamp: Long = 0,
    val user: UserModel? = null,
    val countryCode: String? = null,
    val roles: List<String>? = null,
    val organisations: List<RenvoriaOrganisationModel>? = null
)
