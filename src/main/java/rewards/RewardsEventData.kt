/*
 * Holds a season's point totals, split into regular and bonus, plus achieved prizes.
 */
package rewards

data class RewardsEventData(
    private val seasonId: Int,
    private val achievedPoints: Int,
    val allPoints: Int,
    val regularPoints: Int,
    val bonusPoints: Int,
    val achievedPrizes: List<SeasonPointsData.Prize>
)
