package no.ixbevan.renvoria.android.data.appmodel.teltalin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
/**
 * Keep the SerializedName letters stable; created and expires are raw Long values whose unit is fixed by the
 * producer.
 */
@Keep
data class TeltaLinTokenData(
    @SerializedName("a") val token: String,
    @SerializedName("b") val created: Long,
    @SerializedName("c") val expires: Long,
    @SerializedName("d") val owner: TeltaLinOwnerData,
    @SerializedName("e") val teltaLinUsageId: String,
    @SerializedName("f") val highlightedTeltaLinItemIds: List<String>
)
