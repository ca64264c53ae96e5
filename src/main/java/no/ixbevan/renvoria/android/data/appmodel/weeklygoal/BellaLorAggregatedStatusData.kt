package no.ixbevan.renvoria.android.data.appmodel.weeklygoal

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2
/**
 * Both minute counts are nullable, so an absent value reads as null, not zero.
 */
@Keep
data class BellaLorAggregatedStatusData(
    @c_2("a")
    val timeToPlayMinutes: Int?,
    @c_2("b")
    val timePlayedMinutes: Int?
)
