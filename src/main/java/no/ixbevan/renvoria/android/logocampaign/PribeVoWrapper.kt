package no.ixbevan.renvoria.android.logocampaign

import androidx.annotation.Keep

/**
 * Kept for the same reason as PribeVo; it holds the list of campaigns.
 */
@Keep
data class PribeVoWrapper(
    var campaigns: List<PribeVo>
)
