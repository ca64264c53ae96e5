package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
/**
 * Kept so the id field name survives shrinking.
 */
@Keep
data class SolterexAvatarResponsePayload (
    @c_2("id") val id: String
)
