/*
 * Carries a single played-time value, in milliseconds, for a request.
 */
package no.ixbevan.renvoria.android.data.model.bellalor.request

data class BellaLorTimePlayedRequestModel(
    val timePlayedMs: Long,
)
