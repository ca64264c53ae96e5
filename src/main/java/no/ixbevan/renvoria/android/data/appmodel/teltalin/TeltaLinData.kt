/*
 * Describes one TeltaLin as Gson decodes it from single-letter JSON keys: its identity and type,
 * redemption counts, a unit and length for redemptions, item groups, owner, start and reset times,
 * and a trial flag.
 */
package no.ixbevan.renvoria.android.data.appmodel.teltalin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinRedemptionUnit
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinType

@Keep
data class TeltaLinData(
    @SerializedName("a") val id: String,
    @SerializedName("b") val type: TeltaLinType,
    @SerializedName("c") val name: String,
    @SerializedName("d") val description: String,
    @SerializedName("e") val maxRedemption: Int,
    @SerializedName("f") val usedRedemptions: Int,
    @SerializedName("g") val remainingRedemptions: Int,
    @SerializedName("h") val redemptionUnit: TeltaLinRedemptionUnit,
    @SerializedName("i") val redemptionLength: Int,
    @SerializedName("j") val itemGroups: List<TeltaLinItemGroupData>,
    @SerializedName("k") val owner: TeltaLinOwnerData,
    @SerializedName("l") val startTime: Long,
    @SerializedName("m") val resetTime: Long,
    @SerializedName("n") val trial: Boolean,
)
