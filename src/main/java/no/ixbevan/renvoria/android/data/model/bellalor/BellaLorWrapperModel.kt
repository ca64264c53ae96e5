/*
 * Groups individual entries with their aggregated status; either may be absent.
 */
package no.ixbevan.renvoria.android.data.model.bellalor

import androidx.annotation.Keep

@Keep
data class BellaLorWrapperModel(
    val bellaLor: List<BellaLorModel>?,
    val aggregatedStatus: BellaLorAggregatedStatusModel?
)
