package reminders

import android.app.Activity
import bellalor.BellaLorManager

/**
 * The weekly goal alarm (action ACTION at AlarmBroadcastReceiver): shows the goal progress over the
 * activity that is open when the alarm fires.
 */
object WeeklyGoalNotification {
    const val ACTION = "WeeklyGoal"

    fun show(activity: Activity, bellaLorManager: BellaLorManager) {
        bellaLorManager.showGoalProgress {}
    }
}
