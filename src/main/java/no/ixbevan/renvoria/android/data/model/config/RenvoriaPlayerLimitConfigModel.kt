package no.ixbevan.renvoria.android.data.model.config

import androidx.annotation.Keep

/**
 * Limit and renvoria ids may both be absent; callers must handle null.
 */
@Keep
data class RenvoriaPlayerLimitConfigModel(
    val limit: Int?,
    val renvoriaIds: List<String>?
)
