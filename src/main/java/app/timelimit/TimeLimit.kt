/*
 * Defines the three allowed time limits in minutes, maps stored minute values back to them and
 * formats a plural time-left string.
 */
package app.timelimit

import android.content.res.Resources
import app.android.getFormattedQuantityString
import com.renvoria.kids.R

enum class TimeLimit(val duration: Int) {
    TEN_MIN(10), TWENTY_MIN(20), THIRTY_MIN(30);


    companion object {
        /**
         * Any value other than 10, 20 or 30, such as 0 or 15, maps to TEN_MIN.
         */
        fun fromDuration(minutes: Int) =
            when (minutes) {
                10 -> TEN_MIN
                20 -> TWENTY_MIN
                30 -> THIRTY_MIN
                else -> TEN_MIN
            }

        /**
         * The limit's duration in minutes is passed as the quantity for the plural resource.
         */
        fun formatTimeLeft(timeLimit: TimeLimit, resources: Resources) =
            resources.getFormattedQuantityString(R.plurals.weekly_goal_progress_time_left, timeLimit.duration)
    }
}
