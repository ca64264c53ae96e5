/*
 * Holds three integer counters, current, left and total, which Gson reads under the same JSON
 * keys.
 */
package no.ixbevan.renvoria.android.data.model.zendario

import com.google.gson.annotations.SerializedName
data class AiUsageInfoModel(
    @SerializedName("current")
    val current: Int,
    @SerializedName("left")
    val left: Int,
    @SerializedName("total")
    val total: Int
)
