/*
 * Converts nullable BellaLor models into app data objects with non-null fields. A missing count or
 * timestamp becomes 0, a missing completed flag becomes false, a missing enabled flag becomes
 * true, and a missing user id becomes an empty string. The wrapper maps each entry, turns a null
 * list into an empty one and keeps a null aggregated status as null. Theme strings go through
 * toBellaLorType, which can still give null.
 */
package bellalor.mapping

import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorAggregatedStatusData
import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorData
import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorWrapperData
import no.ixbevan.renvoria.android.data.model.bellalor.BellaLorAggregatedStatusModel
import no.ixbevan.renvoria.android.data.model.bellalor.BellaLorModel
import no.ixbevan.renvoria.android.data.model.bellalor.BellaLorWrapperModel
import no.ixbevan.renvoria.android.feature.bellalor.core.BellaLorType

fun BellaLorAggregatedStatusModel.toAggregatedStatusData() =
    BellaLorAggregatedStatusData(
        timeToPlayMinutes = timeToPlayMinutes ?: 0,
        timePlayedMinutes = timePlayedMinutes ?: 0
    )

fun BellaLorModel.toBellaLorData() =
    BellaLorData(
        userId = userId.orEmpty(),
        theme = theme.toBellaLorType(),
        timeToPlayMinutes = timeToPlayMinutes ?: 0,
        startDateMs = startDateMs ?: 0,
        timePlayedMs = timePlayedMs ?: 0,
        completed = completed ?: false,
        enabled = enabled ?: true,
    )

fun BellaLorWrapperModel.toBellaLorWrapperData() =
    BellaLorWrapperData(
        bellaLor = bellaLor?.map { it.toBellaLorData() } ?: emptyList(),
        aggregatedStatus = aggregatedStatus?.toAggregatedStatusData()
    )

/**
 * Returns null when the theme is null or matches no BellaLorType theme; the first match in
 * declaration order wins.
 */
fun String?.toBellaLorType() =
    BellaLorType.values().firstOrNull { this == it.theme }
