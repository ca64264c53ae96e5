/*
 * Gson-mapped pair of nullable minute totals, stored under the short keys "a" and "b".
 */
package no.ixbevan.renvoria.android.data.appmodel.weeklygoal

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
@Keep
data class BellaLorAggregatedStatusData(
    @SerializedName("a")
    val timeToPlayMinutes: Int?,
    @SerializedName("b")
    val timePlayedMinutes: Int?
)
