/*
 * Holds summed play-time figures, both in minutes, either possibly absent.
 */
package no.ixbevan.renvoria.android.data.model.bellalor

import androidx.annotation.Keep

@Keep
data class BellaLorAggregatedStatusModel(
    val timeToPlayMinutes: Int?,
    val timePlayedMinutes: Int?
)
