package no.ixbevan.renvoria.android.data.appmodel.weeklygoal

import androidx.annotation.Keep

import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType

import com.google.gson.annotations.SerializedName as c_2
/**
 * The short serialized names are the stored keys; renaming one loses existing data under the old
 * key.
 */
@Keep
data class BellaLorData(
    @c_2("a")
    val userId: String,
    @c_2("b")
    val theme: BellaLorType?,
    @c_2("c")
    val timeToPlayMinutes: Int,
    @c_2("d")
    val startDateMs: Long,
    @c_2("e")
    var timePlayedMs: Long,
    @c_2("f")
    val completed: Boolean,
    @c_2("g")
    val enabled: Boolean
)
