package no.ixbevan.renvoria.android.data.appmodel.weeklygoal

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2
/**
 * The aggregated status is nullable and may be absent while the goal list is present.
 */
@Keep
class BellaLorWrapperData (
    @c_2("a")
    val bellaLor: List<BellaLorData>,
    @c_2("b")
    val aggregatedStatus: BellaLorAggregatedStatusData?
)
