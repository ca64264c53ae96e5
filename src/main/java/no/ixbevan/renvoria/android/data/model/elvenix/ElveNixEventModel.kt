/*
 * Groups one season's point totals and the prizes achieved; every field is nullable, so callers
 * must handle missing values.
 */
package no.ixbevan.renvoria.android.data.model.elvenix

data class ElveNixEventModel(
    val seasonId: Int?,
    val achievedPoints: Int?,
    val allPoints: Int?,
    val regularPoints: Int?,
    val bonusPoints: Int?,
    val achievedPrizes: List<ElveNixSeasonPointsModel.Prize>?
)
