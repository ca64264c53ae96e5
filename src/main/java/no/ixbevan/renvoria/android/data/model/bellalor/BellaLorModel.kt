/*
 * One entry's play settings and progress; planned time counts minutes, played time milliseconds.
 */
package no.ixbevan.renvoria.android.data.model.bellalor

import androidx.annotation.Keep

@Keep
data class BellaLorModel(
    val userId: String?,
    val theme: String?,
    val timeToPlayMinutes: Int?,
    val startDateMs: Long?,
    val timePlayedMs: Long?,
    val completed: Boolean?,
    val enabled: Boolean?
)
