/*
 * Claims prizes for one season; each prize carries a numeric or string id, either possibly null,
 * plus a required type.
 */
package no.ixbevan.renvoria.android.data.model.elvenix

import androidx.annotation.Keep

@Keep
data class GameRewardClaimRequestModel(
    val seasonId: Int,
    val prizes: List<PrizeRequestModel>,
    val familyProfileId: Boolean
) {

    data class PrizeRequestModel(
        val prizeId: Int?,
        val prizeStringId: String?,
        val prizeType: String
    )
}
