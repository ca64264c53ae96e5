/*
 * Gson container pairing the list of BellaLorData entries with an optional aggregated minutes
 * status.
 */
package no.ixbevan.renvoria.android.data.appmodel.weeklygoal

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
@Keep
class BellaLorWrapperData (
    @SerializedName("a")
    val bellaLor: List<BellaLorData>,
    @SerializedName("b")
    val aggregatedStatus: BellaLorAggregatedStatusData?
)
