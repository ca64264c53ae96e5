/*
 * Tracks weekly-goal play time per user and theme in a shared mutable structure and derives
 * progress figures from it. Before adding time, recordPlayTime drops a theme whose positive
 * pending time was last updated before this week's Monday, so stale totals never carry into a new
 * week. Lookups return null or false when the user or theme is absent.
 */
package app.weeklygoal

import app.android.millisToMinutes
import app.android.orFalse
import app.android.unboxOrZero
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import no.ixbevan.renvoria.android.data.appmodel.weeklygoal.BellaLorData
import no.ixbevan.renvoria.android.feature.bellalor.data.WeeklyGoalPendingTimePlayedData
import no.ixbevan.renvoria.android.feature.bellalor.data.WeeklyGoalTimePlayedData
import no.ixbevan.renvoria.android.feature.bellalor.data.WeeklyGoalUserTimePlayedData

/**
 * For example, 300000 ms pending plus a 60000 ms span stores 360000 ms, stamped with the current
 * time.
 */
fun WeeklyGoalPendingTimePlayedData.recordPlayTime(
    userId: String,
    theme: String,
    timespanMs: Long
) {
    users[userId]?.removeIfExpired(theme)

    val userData = getOrCreateUserData(userId)
    userData.goals[theme].apply {
        val pendingTime = this?.pendingTimePlayed
        // TODO: it looks like we can use set method directly on mutable map
        userData.goals[theme] = WeeklyGoalTimePlayedData(
            pendingTime
                .unboxOrZero() + timespanMs,
            System.currentTimeMillis()
        )
    }
}

fun WeeklyGoalUserTimePlayedData.removeGoal(theme: String) {
    goals.remove(theme)
}

fun WeeklyGoalUserTimePlayedData.removeIfExpired(theme: String) {
    if (isPendingFromPreviousWeek(theme)) removeGoal(theme)
}

/**
 * The new record is stored in users before it is returned, so the caller's later writes to its
 * goals are kept.
 */
private fun WeeklyGoalPendingTimePlayedData.getOrCreateUserData(
    userId: String
): WeeklyGoalUserTimePlayedData {
    var dbData = users[userId]

    if (dbData == null) {
        dbData = WeeklyGoalUserTimePlayedData()
        users[userId] = dbData
    }

    return dbData
}

fun WeeklyGoalPendingTimePlayedData.getPendingTimeForUser(
    userId: String,
    theme: String?
): Long? {
    val weeklyTime = users[userId]
    return weeklyTime?.getPendingTimeForGoal(theme)
}

fun WeeklyGoalUserTimePlayedData.getPendingTimeForGoal(theme: String?): Long? {
    if (theme == null) return null
    return goals[theme]?.pendingTimePlayed
}

/**
 * For example, 15 played minutes against a 60-minute target gives 25, and results outside 0 to 100
 * are clamped to that range.
 */
fun BellaLorData.getProgressPercent(): Int {
    if (timePlayedMs == 0L) return 0
    val percentage = (
            (timePlayedMs.millisToMinutes().toFloat() / timeToPlayMinutes) * 100
            )
    return if (percentage > 100) 100 else if (percentage < 0) 0 else percentage.toInt()
}

/**
 * When play exceeds the target, the negative remainder is reported as 0.
 */
fun BellaLorData.getRemainingMinutes(): Int {
    return (timeToPlayMinutes - timePlayedMs.millisToMinutes()).let { remaining ->
        if (remaining < 0) 0 else remaining.toInt()
    }
}

fun WeeklyGoalPendingTimePlayedData.hasPendingTime(userId: String): Boolean {
    return users[userId]
        ?.goals
        ?.any { entry -> entry.value.pendingTimePlayed > 0 }
        .orFalse()
}

fun WeeklyGoalUserTimePlayedData.isPendingFromPreviousWeek(theme: String): Boolean {
    val timeData = goals[theme] ?: return false
    return timeData.pendingTimePlayed > 0
            && timeData.lastUpdateTimestamp < currentWeekStartMillis
}

/**
 * Computed on every read as local midnight of this week's Monday (or today, if today is Monday),
 * turned into epoch seconds with the present UTC offset and then into milliseconds.
 */
private val currentWeekStartMillis: Long
    get() {
        val nowDate =
            LocalDate.now(ZoneId.systemDefault())
                .with(
                    TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)
                )
        return nowDate.atStartOfDay().toEpochSecond(OffsetDateTime.now().offset) * 1000
    }
