/*
 * Data for one user entry: theme, play-time limit in minutes, optional timing fields.
 */
package no.ixbevan.renvoria.android.data.model.bellalor.request

data class BellaLorRequestModel(
    val userId: String,
    val theme: String,
    val timeToPlayMinutes: Int,
    val startDateMs: Long? = null,
    val timePlayedMs: Long? = null,
    val enabled: Boolean? = null,
)
