/*
 * Base for per-item alarm notifications. Subclasses supply the broadcast action, extras, request
 * code and trigger time, and scheduleNotification turns them into a wake-up alarm aimed at
 * AlarmBroadcastReceiver. Subclasses later build a notification and pass it to showNotification,
 * which posts it and announces it on the EventBus.
 */
package app.alarm

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.android.isAndroid12OrLater
import app.android.isNewApi
import events.DidPostLocalNotificationEvent
import org.greenrobot.eventbus.EventBus
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.notifications.AlarmBroadcastReceiver
import no.ixbevan.renvoria.android.notifications.DeviceBootReceiver
import no.ixbevan.renvoria.android.notifications.center.LocalNotificationCenterData

abstract class NotificationScheduler<T> {

    protected abstract fun getAction(item: T): String

    protected abstract fun getExtras(item: T): Bundle

    protected abstract fun getRequestCode(item: T): Int

    protected abstract fun getTriggerTime(item: T): Long

    /**
     * By default every item may fall back to an inexact alarm when exact alarms are not permitted.
     */
    protected open fun allowInexactFallback(item: T): Boolean = true

    open fun scheduleNotification(item: T, context: Context = RenvoriaApplication.getAppContext()) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, AlarmBroadcastReceiver::class.java)
        intent.action = getAction(item)
        intent.putExtras(getExtras(item))
        // Cancel-current drops any earlier PendingIntent with the same request code and action, so
        // only the latest trigger time stays scheduled.
        val flags = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getBroadcast(context, getRequestCode(item), intent, flags)

        // On Android 12 or later, without exact-alarm permission and without the fallback, nothing
        // is scheduled; getTriggerTime runs only on the branch that is taken.
        if (isAndroid12OrLater()) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, getTriggerTime(item), pendingIntent)
            } else if (allowInexactFallback(item)) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, getTriggerTime(item), pendingIntent)
            }
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, getTriggerTime(item), pendingIntent)
        }

        // This runs after every call, even when no alarm was set.
        DeviceBootReceiver.enable(context)
    }

    protected fun showNotification(context: Context, notificationId: Int, notification: Notification, localNotificationData: LocalNotificationCenterData) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The enabled check is made only when isNewApi() is true.
        if (!isNewApi() || notificationManager.areNotificationsEnabled()) {
            notificationManager.notify(notificationId, notification)
        }
        // The event is posted even when the system notification was skipped.
        EventBus.getDefault().post(DidPostLocalNotificationEvent(localNotificationData))
    }

    companion object
}
