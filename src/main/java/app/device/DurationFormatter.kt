/*
 * Turns millisecond timestamps and spans into localized text for countdowns, elapsed durations and
 * relative times, filling string and plural resources through format2. formatLockedTime splits the
 * time left until a target into days, hours, minutes and seconds. It then shows either the largest
 * nonzero unit alone or two adjacent units joined through formatLockedAnd, optionally wrapped in a
 * timer template. timeDifference performs the same split but returns the parts as a
 * TimeDifference, which formatPeriod and isToday read to choose between months, days or a today
 * label. Several methods read the system clock, so their results depend on when they are called.
 */
package app.device

import android.content.Context
import android.content.res.Resources
import android.text.format.DateUtils
import app.android.format2
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import java.util.Date
import java.util.concurrent.TimeUnit

object DurationFormatter {

    /**
     * Picks the short joining template when either shortVersion or hideTimer is set and fills it
     * with the two unit texts. Unless hideTimer is set, that result is then wrapped in the timer
     * template as its single argument.
     */
    private fun formatLockedAnd(resources: Resources, one: String, two: String, shortVersion: Boolean, hideTimer: Boolean): String {
        val formatString = resources.getString(
                if (shortVersion || hideTimer) R.string.mastery_overview_locked_and_short
                else R.string.mastery_overview_locked_and)
        var temp = format2(formatString, one, two)

        if (!hideTimer) {
            val timerString = resources.getString(R.string.mastery_overview_locked_timer)
            temp = format2(timerString, temp)
        }

        return temp
    }

    /**
     * Each unit helper picks the short or long template by shortVersion and fills it with the
     * count. formatLockedTime passes showFullText as shortVersion, so a true showFullText selects
     * the short strings.
     */
    private fun formatLockedDays(resources: Resources, days: Long, shortVersion: Boolean): String {
        val daysString = resources.getString(
                if (shortVersion) R.string.mastery_overview_locked_days_short
                else R.string.mastery_overview_locked_days)

        return format2(daysString, days)
    }

    private fun formatLockedHours(resources: Resources, hours: Long, shortVersion: Boolean): String {
        val hoursString = resources.getString(
                if (shortVersion) R.string.mastery_overview_locked_hours_short
                else R.string.mastery_overview_locked_hours)

        return format2(hoursString, hours)
    }

    private fun formatLockedMinutes(resources: Resources, minutes: Long, shortVersion: Boolean): String {
        val minutesString = resources.getString(
                if (shortVersion) R.string.mastery_overview_locked_minutes_short
                else R.string.mastery_overview_locked_minutes)

        return format2(minutesString, minutes)
    }

    private fun formatLockedSeconds(resources: Resources, seconds: Long, shortVersion: Boolean): String {
        val secondsString = resources.getString(
                if (shortVersion) R.string.mastery_overview_locked_seconds_short
                else R.string.mastery_overview_locked_seconds)

        return format2(secondsString, seconds)
    }

    /**
     * Measures the time left until lockedTimeMillis against the current clock. The return type is
     * nullable, but every branch yields a String. If the target has already passed, every part is
     * zero or negative, so one of the minutes branches is taken with those values.
     */
    @JvmStatic
    fun formatLockedTime(context: Context, lockedTimeMillis: Long, showFullText: Boolean, dontShowTwoTimeUnits: Boolean, hideTimer: Boolean): String? {
        val today = Date(System.currentTimeMillis())
        val lockedDate = Date(lockedTimeMillis)

        // Positive only while the target lies in the future.
        val diffInMilliseconds = lockedDate.time - today.time

        val second: Long = 1000
        val minute = second * 60
        val hour = minute * 60
        val day = hour * 24

        // Successive division and remainder split the span; for example, 90,061,000 ms gives 1
        // day, 1 hour, 1 minute and 1 second.
        val elapsedDays = diffInMilliseconds / day
        var diffInMillisecondsLeft = diffInMilliseconds % day
        val elapsedHours = diffInMillisecondsLeft / hour
        diffInMillisecondsLeft %= hour
        val elapsedMinutes = diffInMillisecondsLeft / minute
        diffInMillisecondsLeft %= minute
        val elapsedSeconds = diffInMillisecondsLeft / second

        // With dontShowTwoTimeUnits, only the largest nonzero unit among days and hours is shown,
        // falling back to minutes even when that is zero, and hideTimer has no effect. Otherwise,
        // the largest nonzero unit is paired with the next smaller one, so 1 day 5 hours reads as
        // days and hours, and 3 minutes 20 seconds reads as minutes and seconds.
        return when {
            dontShowTwoTimeUnits && elapsedDays > 0 ->
                formatLockedDays(context.resources, elapsedDays, showFullText)
            dontShowTwoTimeUnits && elapsedHours > 0 ->
                formatLockedHours(context.resources, elapsedHours, showFullText)
            dontShowTwoTimeUnits ->
                formatLockedMinutes(context.resources, elapsedMinutes, showFullText)
            elapsedDays > 0 ->
                formatLockedAnd(context.resources,
                        formatLockedDays(context.resources, elapsedDays, showFullText),
                        formatLockedHours(context.resources, elapsedHours, showFullText),
                        showFullText,
                        hideTimer)
            elapsedHours > 0 ->
                formatLockedAnd(context.resources,
                        formatLockedHours(context.resources, elapsedHours, showFullText),
                        formatLockedMinutes(context.resources, elapsedMinutes, showFullText),
                        showFullText,
                        hideTimer)
            else ->
                formatLockedAnd(context.resources,
                        formatLockedMinutes(context.resources, elapsedMinutes, showFullText),
                        formatLockedSeconds(context.resources, elapsedSeconds, showFullText),
                        showFullText,
                        hideTimer)
        }
    }

    /**
     * Returns an empty string when there is no end value, the end is zero, or start lies after
     * end; a null start counts as zero. Otherwise, the float difference is truncated to Long,
     * passed to DateUtils.formatElapsedTime, and its colon-separated text is relabelled.
     */
    fun formatElapsed(context: Context, startTimeMillis: Float?, endTimeMillis: Float?): String {
        if (endTimeMillis == null || endTimeMillis == 0f || (startTimeMillis ?: 0f) > endTimeMillis) {
            return ""
        } else {
            val res = context.resources
            val elapsedMillis = (endTimeMillis - (startTimeMillis ?: 0f)).toLong()
            val durationHHmmss = DateUtils.formatElapsedTime(elapsedMillis)

            // Two parts are read as minutes and seconds, and three as hours, minutes and seconds.
            // Each part is passed on as text unchanged, and any other shape yields an empty
            // string.
            return if (durationHHmmss.contains(":")) {
                val split = durationHHmmss.split(":")

                if (split.size == 2) {
                    val durationFormatString = res.getString(R.string.video_duration_mm_ss_label_short)
                    format2(durationFormatString,
                            format2(res.getString(R.string.duration_minutes_short), split[0]),
                            format2(res.getString(R.string.duration_seconds_short), split[1]))
                } else if (split.size == 3) {
                    val durationFormatString = res.getString(R.string.video_duration_hh_mm_ss_label_short)
                    format2(durationFormatString,
                            format2(res.getString(R.string.duration_hours_short), split[0]),
                            format2(res.getString(R.string.duration_minutes_short), split[1]),
                            format2(res.getString(R.string.duration_seconds_short), split[2]))
                } else {
                    ""
                }
            } else {
                ""
            }
        }
    }

    /**
     * Timestamps less than one minute before now get the just-now label, and so does any future
     * timestamp, since the difference is then negative. Older ones go to DateUtils with minute
     * resolution.
     */
    fun formatRelativeTime(context: Context, timestampInMillis: Long): String {
        val timeNow = System.currentTimeMillis()
        val oneMinuteInMillis = TimeUnit.MINUTES.toMillis(1)

        return if (timeNow - timestampInMillis < oneMinuteInMillis) {
            // Anything less than a minute ago is shown as "just now"
            context.getString(R.string.generic_relative_timestamp_just_now)
        } else {
            DateUtils.getRelativeTimeSpanString(timestampInMillis, timeNow, DateUtils.MINUTE_IN_MILLIS)
                    .toString()
        }
    }

    /**
     * Returns a default-constructed TimeDifference when either time is zero or negative, or when
     * time is before now and ignoreNow is not set. With ignoreNow, a past time yields zero or
     * negative parts.
     */
    fun timeDifference(now: Long, time: Long, ignoreNow: Boolean = false): TimeDifference {
        if (now <= 0 || time <= 0 || (now > time && !ignoreNow)) {
            return TimeDifference()
        }

        // Uses the same split as formatLockedTime; for example, a diff of 3,700,000 ms gives 0
        // days, 1 hour, 1 minute and 40 seconds.
        val diff = time - now
        val second: Long = 1000
        val minute = 60 * second
        val hour = 60 * minute
        val day = 24 * hour

        val elapsedDays = diff / day
        var diffInMillisecondsLeft = diff % day
        val elapsedHours = diffInMillisecondsLeft / hour
        diffInMillisecondsLeft %= hour
        val elapsedMinutes = diffInMillisecondsLeft / minute
        diffInMillisecondsLeft %= minute
        val elapsedSeconds = diffInMillisecondsLeft / second

        return TimeDifference(elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds)
    }

    /**
     * Compares endMillis with the current clock, so the parts shrink between calls.
     */
    fun timeDifferenceFromNow(endMillis: Long, ignoreNow: Boolean = false): TimeDifference = timeDifference(System.currentTimeMillis(), endMillis, ignoreNow)

    @SuppressWarnings("MagicNumber")
    fun formatPeriod(timeDifferenceData: TimeDifference): String {
        // more than 30 days: months; ending today; otherwise: days
        return when {
            // Above 30 days, the count is rounded up to whole 30-day months, so 31 days gives 2
            // and 61 gives 3, and that number both picks the plural form and fills it. A span of
            // all zeros fails isToday and is shown as zero days.
            timeDifferenceData.days > 30 -> format2(RenvoriaApplication.application.resources.getQuantityString(R.plurals.period_number_of_months, Math.ceil((timeDifferenceData.days / 30f).toDouble()).toInt()),
                    Math.ceil((timeDifferenceData.days / 30.0f).toDouble()).toInt())
            isToday(timeDifferenceData) -> format2(RenvoriaApplication.application.resources.getString(R.string.today))
            else -> format2(RenvoriaApplication.application.resources.getQuantityString(R.plurals.period_number_of_days, timeDifferenceData.days.toInt()), timeDifferenceData.days.toInt())
        }
    }

    /**
     * True only for a nonzero timestamp the clock has already passed; null and 0 give false.
     */
    fun isPast(targetTime: Long?) =
        targetTime != null && targetTime != 0L && System.currentTimeMillis() > targetTime

    // Exactly one day left, or less than a full day but not yet over
    fun isToday(timeDifferenceData: TimeDifference): Boolean =
        timeDifferenceData.days == 1L && timeDifferenceData.hours <= 0L && timeDifferenceData.minutes <= 0L && timeDifferenceData.seconds <= 0L ||
            timeDifferenceData.days == 0L && (timeDifferenceData.hours > 0L || timeDifferenceData.minutes > 0L || timeDifferenceData.seconds > 0L)
}
