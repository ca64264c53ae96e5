/*
 * PIN-code verification result parsed with Gson. Since every parameter has a default, Kotlin adds
 * a no-argument constructor, so Boolean fields missing from the input stay false.
 */
package no.ixbevan.renvoria.android.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyPinCodeModel(
        val twoFactorAuth: Boolean? = false,
        val participantId: Boolean? = false,
        val loginRequired: Boolean? = false,
        val orgId: String? = null,
        @SerializedName("liveGameId")
        val liveGameId: String? = null,
        @SerializedName("challenge")
        val challenge: String? = null
)
