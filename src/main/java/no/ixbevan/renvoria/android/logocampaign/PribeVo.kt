/*
 * Holds one campaign's start and end timestamps and optional image URL.
 */
package no.ixbevan.renvoria.android.logocampaign

import androidx.annotation.Keep

@Keep
data class PribeVo(
    var startTimestamp: Long = 0L,
    var endTimestamp: Long = 0L,
    var imageUrl: String?
)
