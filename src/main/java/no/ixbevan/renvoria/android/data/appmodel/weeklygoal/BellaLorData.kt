/*
 * Gson-mapped record of one user's entry, with each field stored under a single-letter key from
 * "a" to "g" that the JSON format depends on.
 */
package no.ixbevan.renvoria.android.data.appmodel.weeklygoal

import androidx.annotation.Keep

import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType

import com.google.gson.annotations.SerializedName
@Keep
data class BellaLorData(
    @SerializedName("a")
    val userId: String,
    @SerializedName("b")
    val theme: BellaLorType?,
    @SerializedName("c")
    val timeToPlayMinutes: Int,
    @SerializedName("d")
    val startDateMs: Long,
    @SerializedName("e")
    var timePlayedMs: Long,
    @SerializedName("f")
    val completed: Boolean,
    @SerializedName("g")
    val enabled: Boolean
)
