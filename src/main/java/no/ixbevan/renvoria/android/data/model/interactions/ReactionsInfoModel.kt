/*
 * Pairs the reaction totals with the per-user reaction flags; either part may be null.
 */
package no.ixbevan.renvoria.android.data.model.interactions

import androidx.annotation.Keep

@Keep
data class ReactionsInfoModel(
    val reactionCounts: ReactionsInfoCountModel?,
    val userReactions: ReactionsInfoUserModel?
)
