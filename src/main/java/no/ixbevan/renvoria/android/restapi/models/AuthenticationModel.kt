package no.ixbevan.renvoria.android.restapi.models

import com.google.gson.annotations.SerializedName as c_2
/**
 * Expiry defaults to 0 when the response carries none.
 */
class AuthenticationModel(
    @c_2("access_token") val authToken: String? = null,
    @c_2("expires") val expiryTimestamp: Long = 0,
    val user: UserModel? = null,
    val countryCode: String? = null,
    val roles: List<String>? = null,
    val organisations: List<RenvoriaOrganisationModel>? = null
)
