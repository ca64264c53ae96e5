/*
 * Carries an account web view result; authToken maps to the JSON field token, and omitted values
 * default to null, zero or false.
 */
package no.ixbevan.renvoria.android.account.events

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.restapi.models.UserModel
import com.google.gson.annotations.SerializedName
@Keep
data class AccountWebViewEvent(
    val eventId: String,

    @SerializedName("token")
    val authToken: String? = null,
    val tokenExpiration: Long = 0,
    val user: UserModel? = null,
    val hasGeneratedUsername: Boolean = false
)
