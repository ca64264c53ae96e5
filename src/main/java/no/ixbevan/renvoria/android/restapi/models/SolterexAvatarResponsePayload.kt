/*
 * Wraps the id returned in an avatar response, read from the id key.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class SolterexAvatarResponsePayload (
    @SerializedName("id") val id: String
)
