/*
 * Small number helpers; divisions truncate, so 1,572,864 bytes gives 1 MB and 119,999 ms gives 1
 * minute.
 */
package app.android

fun Long.bytesToMegabytes() = run { this / 1024 / 1024 }

fun Long.millisToMinutes() = run { this / 1000 / 60 }

fun Long?.unboxOrZero() = this ?: 0L

fun Int?.unboxOrZero() = this ?: 0

fun Long.formatTwoDigits() = try {
    String.format("%02d", this)
} catch (e: Exception) {
    "$this"
}
