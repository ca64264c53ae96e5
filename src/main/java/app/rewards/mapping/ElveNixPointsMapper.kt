/*
 * Maps ElveNix season points and their prizes into SeasonPointsData; toPointsModel calls
 * toPointsPrizeModel for each prize, and null fields fall back to defaults.
 */
package app.rewards.mapping

import app.android.unboxOrZero
import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixSeasonPointsModel
import rewards.SeasonPointsData

fun ElveNixSeasonPointsModel.Prize.toPointsPrizeModel(): SeasonPointsData.Prize {
    // A missing prize type falls back to AVATAR rather than staying null.
    return SeasonPointsData.Prize(
        prizeId = prizeId.unboxOrZero(),
        thresholdId = thresholdId.unboxOrZero(),
        prizeStringId = prizeStringId.orEmpty(),
        prizeType = prizeType ?: ElveNixSeasonPointsModel.Prize.Type.AVATAR,
    )
}

fun ElveNixSeasonPointsModel.toPointsModel(): SeasonPointsData {
    return SeasonPointsData(
        seasonId = seasonId.unboxOrZero(),
        allPoints = allPoints.unboxOrZero(),
        achievedPrizes = (achievedPrizes ?: emptyList()).map { it.toPointsPrizeModel() }
    )
}
