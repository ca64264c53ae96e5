/*
 * Pairs an owner type with an id under the short Gson keys a and b. TeltaLinTokenData embeds it as
 * owner.
 */
package no.ixbevan.renvoria.android.data.appmodel.teltalin

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinOwnerType
import com.google.gson.annotations.SerializedName
@Keep
data class TeltaLinOwnerData(
    @SerializedName("a") val type: TeltaLinOwnerType,
    @SerializedName("b") val id: String
)
