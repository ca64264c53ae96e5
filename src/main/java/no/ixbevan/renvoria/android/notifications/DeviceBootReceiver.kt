package no.ixbevan.renvoria.android.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.alarm.ChallengeNotifier
import app.api.setComponentEnabled

/**
 * Alarms do not survive a restart of the device: once NotificationScheduler has set one, this receiver is
 * enabled (it is disabled in the manifest until then) to hear of the next boot, and sets the challenge alarms again.
 */
class DeviceBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        ChallengeNotifier.rescheduleAllChallenges(context)
    }

    companion object {
        fun enable(context: Context) {
            context.packageManager.setComponentEnabled(context, DeviceBootReceiver::class.java.name, true)
        }
    }
}
