/*
 * Wraps a list of BellaLorRequestModel entries into one request.
 */
package no.ixbevan.renvoria.android.data.model.bellalor.request

data class WeeklyGoalListRequestModel(
    val bellaLor: List<BellaLorRequestModel>,
)
