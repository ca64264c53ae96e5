/*
 * Formats a whole hour (0–23) as a clock string that follows the device's 24-hour setting, with
 * minutes always 00.
 */
package app.api

import android.text.format.DateFormat
import no.ixbevan.renvoria.android.application.RenvoriaApplication

fun formatHour(hour: Int): String {

    val format = DateFormat.is24HourFormat(RenvoriaApplication.appContext)
    val AM = 0
    val PM = 1
    val timeFormatted = if (format) {

        val minute = 0

        "${"%02d".format(hour)}:${"%02d".format(minute)}"

    } else {
        // In 12-hour mode 0 gives "12:00 AM", 12 gives "12:00 PM" and 15 gives "3:00 PM", while
        // 24-hour mode gives "09:00" for 9.
        val partOfDay = if (hour < 12) AM else PM
        val hourString = when (partOfDay) {
            AM -> {

                val adjustedHour = if (hour == 0) 12 else hour
                val ampm = "AM"
                "${"%d".format(adjustedHour)}:${"%02d".format(0)} $ampm"
            }
            else -> {
                val adjustedHour = if (hour > 12) hour - 12 else hour
                val ampm = "PM"
                "${"%d".format(adjustedHour)}:${"%02d".format(0)} $ampm"
            }
        }
        hourString
    }
    return timeFormatted
}
