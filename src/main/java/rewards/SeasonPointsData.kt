/*
 * Holds a season's total points and achieved prizes, where each Prize exposes one identifier
 * chosen by its type.
 */
package rewards

import no.ixbevan.renvoria.android.data.model.elvenix.ElveNixSeasonPointsModel

data class SeasonPointsData(
    private val seasonId: Long,
    val allPoints: Int,
    val achievedPrizes: List<Prize>
) {
    data class Prize(
        private val prizeId: Int,
        private val thresholdId: Int,
        private val prizeStringId: String,
        val prizeType: ElveNixSeasonPointsModel.Prize.Type
    ) {
        val value: Any

        init {
            // ITEM and AVATAR use the numeric prizeId, while SKIN and APP_ICON use the string
            // prizeStringId, hence the Any type.
            value = when (prizeType) {
                ElveNixSeasonPointsModel.Prize.Type.ITEM -> prizeId
                ElveNixSeasonPointsModel.Prize.Type.AVATAR -> prizeId
                ElveNixSeasonPointsModel.Prize.Type.SKIN -> prizeStringId
                ElveNixSeasonPointsModel.Prize.Type.APP_ICON -> prizeStringId
            }
        }
    }
}
