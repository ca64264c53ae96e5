package handlers

import android.app.AlarmManager
import android.content.Context
import android.os.Bundle
import app.alarm.NotificationScheduler
import reminders.WeeklyGoalNotification

/**
 * Runs when the user saves weekly goals in the picker: schedules the weekly goal alarm
 * (WeeklyGoalNotification.ACTION, which AlarmBroadcastReceiver turns into the goal progress) one
 * week after the save. Saving again moves the alarm rather than adding a second one.
 */
class WeeklyGoalsSavedHandler private constructor() : NotificationScheduler<Unit>() {

    override fun getAction(item: Unit): String = WeeklyGoalNotification.ACTION

    override fun getExtras(item: Unit): Bundle = Bundle()

    override fun getRequestCode(item: Unit): Int = WeeklyGoalNotification.ACTION.hashCode()

    override fun getTriggerTime(item: Unit): Long = System.currentTimeMillis() + 7 * AlarmManager.INTERVAL_DAY

    fun onGoalsSaved(context: Context) {
        scheduleNotification(Unit, context)
    }

    companion object {
        val instance = WeeklyGoalsSavedHandler()
    }
}
