package app.device

/**
 * A span of time split into whole days, hours, minutes and seconds; all zero by default.
 */
data class TimeDifference(
    val days: Long = 0L,
    val hours: Long = 0L,
    val minutes: Long = 0L,
    val seconds: Long = 0L,
)
