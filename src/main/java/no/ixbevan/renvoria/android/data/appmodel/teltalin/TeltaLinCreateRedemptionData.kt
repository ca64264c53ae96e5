/*
 * Holds a redemption result that Gson reads from single-letter keys: the TeltaLin, its token, and
 * creation and expiry timestamps.
 */
package no.ixbevan.renvoria.android.data.appmodel.teltalin

import androidx.annotation.Keep
import app.device.DurationFormatter
import com.google.gson.annotations.SerializedName

@Keep
data class TeltaLinCreateRedemptionData(
    @SerializedName("a") val teltaLin: TeltaLinData? = null,
    @SerializedName("b") val token: TeltaLinTokenData? = null,
    @SerializedName("c") val created: Long? = null,
    @SerializedName("d") val expires: Long? = null,
) {
    fun isExpired(): Boolean {
        // Only expires decides expiry; created is not consulted.
        return DurationFormatter.isPast(expires)
    }
}
