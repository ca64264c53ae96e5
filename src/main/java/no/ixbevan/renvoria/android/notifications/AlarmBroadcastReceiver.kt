/*
 * Receives scheduled alarm broadcasts and passes each one, by its intent action, to the challenge,
 * course or weekly-goal notification code. Dagger fills both injected fields at the start of
 * onReceive, before they are used. Nothing happens when no activity context is found or the action
 * matches none of the three.
 */
package no.ixbevan.renvoria.android.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.api.getActivityContext
import app.alarm.ChallengeNotifier
import app.alarm.CourseNotifier
import bellalor.BellaLorManager
import dagger.android.AndroidInjection
import javax.inject.Inject
import no.ixbevan.renvoria.android.data.repository.bellalor.BellaLorLocalStorage
import reminders.WeeklyGoalNotification

class AlarmBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var bellaLorManager: BellaLorManager

    @Inject
    lateinit var bellaLorPreferenceRepository: BellaLorLocalStorage

    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)
        val action = intent.action
        context.getActivityContext()?.let {
            when (action) {
                ChallengeNotifier.action -> ChallengeNotifier.onAlarmReceived(it, intent)
                CourseNotifier.action -> CourseNotifier.onAlarmReceived(it, intent)
                WeeklyGoalNotification.ACTION ->
                    if (bellaLorPreferenceRepository.isGoalsEnabled()) {
                        WeeklyGoalNotification.show(it, bellaLorManager)
                        bellaLorPreferenceRepository.resetProgress()
                    }
            }
        }
    }
}
