/*
 * Converts an ElveNix event model into RewardsEventData, defaulting each nullable number through
 * unboxOrZero and reusing the points mapper's toPointsPrizeModel for prizes.
 */
package app.rewards.mapping

import app.android.unboxOrZero
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixEventModel
import rewards.RewardsEventData

fun ElveNixEventModel.toEventModel(): RewardsEventData {
    // A null prize list becomes an empty list.
    return RewardsEventData(
        seasonId = seasonId.unboxOrZero(),
        achievedPoints = achievedPoints.unboxOrZero(),
        allPoints = allPoints.unboxOrZero(),
        regularPoints = regularPoints.unboxOrZero(),
        bonusPoints = bonusPoints.unboxOrZero(),
        achievedPrizes = (achievedPrizes ?: emptyList()).map { it.toPointsPrizeModel() },
    )
}
