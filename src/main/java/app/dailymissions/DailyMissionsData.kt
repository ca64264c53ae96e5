/*
 * Holds one snapshot of daily missions state and derives from it what screens need: the time left
 * until new missions, progress values, whether the missions are complete and whether an upsell may
 * show.
 */
package app.dailymissions

import app.android.unboxOrZero

data class DailyMissionsData(
    private val previousProgress: Int?,
    val progress: Int?,
    val nextDailyMissionsTimestamp: Long?,
    val upsellEnabled: Boolean,
    val showProgress: Boolean
) {

    /**
     * Negative once the next-missions timestamp is in the past.
     */
    fun timeUntilNextMissionsMillis() = (nextDailyMissionsTimestamp.unboxOrZero() - System.currentTimeMillis())

    fun previousProgressOrZero(): Int = previousProgress.unboxOrZero()

    fun progressOrZero(): Int = progress.unboxOrZero()

    /**
     * Complete at 100 or above; for example, 99 is not complete, but 100 and 120 are.
     */
    fun isCompleted(): Boolean = progress.unboxOrZero() >= 100

    /**
     * An upsell needs progress to be hidden and a known next timestamp; a popup caller bypasses
     * the upsellEnabled flag.
     */
    fun canShowUpsell(fromPopup: Boolean = false) =
        !showProgress && nextDailyMissionsTimestamp != null && (fromPopup || upsellEnabled)

}
