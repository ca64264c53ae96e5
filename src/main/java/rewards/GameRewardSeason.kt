/*
 * Models a reward season with its time window, colors and ordered point thresholds whose prizes
 * group accessories, avatars, icons and skins. remainingTime turns the season end into a countdown
 * in the largest whole unit. getPointsProgress calls findThresholdIndices and measures progress
 * from the previous threshold, and getProgressFraction turns the result into a bar fraction. The
 * search stops at the first threshold whose points reach the total, so it expects ascending order.
 */
package rewards

import app.api.getLocalizedValue
import no.ixbevan.renvoria.android.data.appmodel.character.GameCharacterData
import java.util.concurrent.TimeUnit

data class GameRewardSeason(
    val id: Int,
    private val start: Long,
    private val end: Long,
    val name: String,
    private val names: Map<String, String>,
    private val points: Int,
    val resource: String,
    val colors: Colors,
    val thresholds: List<Threshold>,
    val bannerResource: String?,
    val dialogResource: String?
) {
    data class Colors(
        val accent: Int,
        val primary: Int,
        val secondary: Int,
        val tertiary: Int
    )

    data class Threshold(
        val id: Int,
        val points: Int,
        val prizes: List<Prize>
    )

    data class Prize(
        val id: Int,
        val free: Boolean,
        val accessories: List<Claim>,
        val avatars: List<Claim>,
        val icons: List<Icon>,
        val skins: List<Skin>
    )

    data class Claim(
        val data: GameCharacterData,
        private val isCharacter: Boolean
    )

    data class Icon(
        val id: String,
        val resource: String,
        private val androidMinVersion: String
    )

    data class Skin(
        val id: String,
        private val logo: String,
        val name: String,
        private val names: Map<String, String>,
        private val skinPack: String,
        private val skinType: String,
        val uniqueName: String,
        private val accentColor: Int,
        private val thumbnail: String,
        private val themeImage: String,
        val phoneImage: String,
        private val tabletImage: String,
        val previews: List<Preview>
    ) {
        data class Preview(
            val phone: String,
            private val tablet: String
        )
    }

    /**
     * Uses the localized entry from names when the lookup finds one, else the plain name.
     */
    val localizedName: String get() = names.getLocalizedValue() ?: name

    fun remainingTime(
        withCountdown: Boolean,
        countdownStartThresholdHours: Int?
    ): Pair<CountdownUnit, Long>? {
        // end is in epoch seconds, so the millisecond clock is divided by 1000; the difference is
        // truncated to Int and turns negative once the season is over.
        val remainingTimeInSeconds = (end - (System.currentTimeMillis() / 1000)).toInt()
        return if (!withCountdown) {
            null
        } else {
            // A null threshold always shows the countdown; otherwise it shows only when fewer
            // hours remain, e.g. threshold 48 with 72 hours left gives null.
            if (countdownStartThresholdHours == null || remainingTimeInSeconds < TimeUnit.HOURS.toSeconds(countdownStartThresholdHours.toLong())) {
                when {
                    // Integer division picks the largest whole unit: 90000 seconds gives DAY 1,
                    // 5400 gives HOUR 1, 150 gives MINUTE 2.
                    remainingTimeInSeconds >= TimeUnit.DAYS.toSeconds(1) -> Pair(
                        CountdownUnit.DAY,
                        (remainingTimeInSeconds / TimeUnit.DAYS.toSeconds(1))
                    )
                    remainingTimeInSeconds >= TimeUnit.HOURS.toSeconds(1) -> Pair(
                        CountdownUnit.HOUR,
                        (remainingTimeInSeconds / TimeUnit.HOURS.toSeconds(1))
                    )
                    remainingTimeInSeconds >= TimeUnit.MINUTES.toSeconds(1) -> Pair(
                        CountdownUnit.MINUTE,
                        (remainingTimeInSeconds / TimeUnit.MINUTES.toSeconds(1))
                    )
                    // Reached only below 60 seconds: zero or less is ENDED, 1 to 59 seconds is
                    // NOW, both with -1.
                    remainingTimeInSeconds <= 0 -> Pair(CountdownUnit.ENDED, -1L)
                    else -> Pair(CountdownUnit.NOW, -1L)
                }
            } else {
                null
            }
        }
    }

    fun getPointsProgress(currentPoints: Int?): GainedAndMaxPoints {
        // Without points, reports indices 1 and 2, nothing gained and the raw points of the second
        // threshold as max.
        if (currentPoints == null) {
            return GainedAndMaxPoints(1, 2, 0, thresholds.getOrNull(1)?.points ?: 0)
        }

        val thresholdIndices = findThresholdIndices(currentPoints)
        // With thresholds 100, 250, 500 and 180 points, the indices are 1 and 2, gained is 80 and
        // max 150; the first threshold starts from 0.
        val firstThresholdPoints = thresholds.getOrNull(thresholdIndices.first - 1)?.points ?: 0
        val secondThresholdPoints = thresholds.getOrNull(thresholdIndices.second - 1)?.points ?: 0
        val adjustedGainedPoints = if (currentPoints > firstThresholdPoints) {
            currentPoints - firstThresholdPoints
        } else {
            currentPoints
        }
        // An empty threshold list gives indices -1 and 0 and max 0, which getProgressFraction
        // reports as 1.
        val adjustedMaxPoints = secondThresholdPoints - firstThresholdPoints

        return GainedAndMaxPoints(
            startThresholdIndex = thresholdIndices.first,
            endThresholdIndex = thresholdIndices.second,
            gained = adjustedGainedPoints,
            max = adjustedMaxPoints
        )
    }

    // Index of the first threshold reaching the given points (or the last one) and the index after it
    fun findThresholdIndices(currentPoints: Int?): Pair<Int, Int> {
        if (currentPoints == null) {
            return Pair(1, 2)
        }
        var endThresholdIndex: Int? = null
        for ((i, threshold) in thresholds.withIndex()) {
            if (threshold.points >= currentPoints) {
                endThresholdIndex = i
                break
            }
        }
        // If no threshold reaches the points, the last index is used; an empty list gives -1.
        val newCurrentThreshold = endThresholdIndex ?: (thresholds.size - 1)
        return Pair(newCurrentThreshold, newCurrentThreshold + 1)
    }

    data class GainedAndMaxPoints(
        val startThresholdIndex: Int,
        private val endThresholdIndex: Int,
        val gained: Int,
        val max: Int
    ) {
        /**
         * A zero max returns 1 instead of dividing; otherwise 80 of 150 gives about 0.53.
         */
        fun getProgressFraction(): Float {
            return if (max == 0) return 1f else gained / max.toFloat()
        }

        companion object {
            fun empty() = GainedAndMaxPoints(0, 0, 0, 0)
        }
    }

    enum class CountdownUnit {
        DAY, HOUR, MINUTE, ENDED, NOW
    }
}
