/*
 * Schedules and shows reminders for course instances that are nearing their end time, reusing the
 * alarm handling in NotificationScheduler. The overrides tag each alarm with the CourseId extra, a
 * request code from the id hash and a trigger time from endTime, shifted out of night hours. When
 * the alarm fires, onAlarmReceived loads the instance by id, and showCourseNotification builds the
 * title, the filled-in message and the keywords. postNotification then builds one course URI and
 * uses it both for the tap intent and for the notification-center record.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.android.fillPlaceholder
import app.links.LearnerUrls
import app.workspace.CourseInstanceRepository
import cards.RefreshableScreen
import com.renvoria.kids.R
import java.util.Calendar
import java.util.Calendar.HOUR_OF_DAY
import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.notifications.center.LocalNotificationCenterData
import no.ixbevan.renvoria.android.notifications.center.model.NotificationAttributes

object CourseNotifier : NotificationScheduler<CourseInstance>() {
    var action = "Course"
    private val courseIdExtra = "CourseId"
    private val channelId = "no.ixbevan.renvoria.Courses"

    override fun getAction(item: CourseInstance): String = action

    override fun getExtras(item: CourseInstance): Bundle {
        val extras = Bundle()
        extras.putString(courseIdExtra, item.id)
        return extras
    }

    /**
     * Equal course ids map to the same request code, so rescheduling a course replaces its pending
     * alarm.
     */
    override fun getRequestCode(item: CourseInstance): Int =
        item.id.hashCode()

    override fun getTriggerTime(item: CourseInstance): Long {
        var triggerTime = getEndTimeMillis(item)

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = triggerTime
        val hourOfDay = calendar.get(HOUR_OF_DAY)
        // Times between 23:00 and 08:00 are moved to 08:00
        val shouldTriggerNow = hourOfDay < 8 || hourOfDay >= 23
        if (shouldTriggerNow) {
            // Moves night times to 08:00 and keeps the minutes: 01:20 gives (32 - 1) % 24 = 7
            // hours, which makes it 08:20.
            triggerTime += (32 - hourOfDay) % 24 * AlarmManager.INTERVAL_HOUR
        }

        // A course that has not expired and ends more than an hour from now is reminded an hour
        // early; e.g. an endTime of 18:00 checked at 12:00 fires at 17:00.
        if (!shouldTriggerNow && Calendar.getInstance().timeInMillis < triggerTime - AlarmManager.INTERVAL_HOUR) {
            if (!item.isExpired()) {
                triggerTime -= AlarmManager.INTERVAL_HOUR
            }
        }

        return triggerTime
    }

    /**
     * A missing endTime becomes 0, the epoch, so the alarm time lies far in the past.
     */
    private fun getEndTimeMillis(item: CourseInstance): Long =
        item.endTime?.toLong() ?: 0L

    fun onAlarmReceived(context: Context, intent: Intent) {
        // Intents that carry no id extra are ignored.
        val courseId = intent.getCharSequenceExtra(courseIdExtra)?.toString() ?: return
        CourseInstanceRepository.getCourseById(courseId) { courseInstance ->
            showCourseNotification(context, courseInstance)
        }
    }

    private fun showCourseNotification(context: Context, instance: CourseInstance?) {
        // A missing instance produces no notification.
        instance?.let {
            postNotification(
                context,
                it,
                context.getString(R.string.course_notification_title),
                context.getString(R.string.course_notification_message)
                    .fillPlaceholder(it.title),
                "course_notification_message",
                it.title?.let { title -> listOf(title) }
            )
        }
    }

    private fun buildCourseUri(instance: CourseInstance): Uri =
        LearnerUrls.buildContentUrl(instance.id, instance.puid.orEmpty(), 0)

    private fun postNotification(context: Context, instance: CourseInstance, title: String, message: String, analyticsTemplate: String, keywords: List<String>?) {
        val uri = buildCourseUri(instance)
        // The id hash doubles as the notification id, so a repeat for the same course replaces the
        // one already shown.
        val notificationId = instance.id.hashCode()

        val notification = NotificationBuilder(context)
            .setNotificationId(notificationId)
            .setChannelId(channelId)
            .setChannelName(context.resources.getString(R.string.course_notification_name))
            .setContentText(title)
            .setTitle(message)
            .setContentIntent(createContentIntent(context, uri))
            .build()

        val hostUser = instance.getHostUser()
        // When the host user is null, both initiator fields are left null.
        val attributes = NotificationAttributes(courseId = instance.courseId, workspaceId = instance.organisationId, initiatorName = hostUser?.name, initiatorUserName = hostUser?.username)

        showNotification(
            context,
            notificationId,
            notification,
            LocalNotificationCenterData(
                notificationId,
                attributes,
                message,
                analyticsTemplate,
                keywords,
                null,
                uri.toString()
            )
        )
    }

    /**
     * All courses share request code 0, but the course URI in the intent data keeps each
     * PendingIntent separate.
     */
    private fun createContentIntent(context: Context, data: Uri): PendingIntent {
        val intent = Intent(context, RefreshableScreen::class.java)
        intent.data = data
        return PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
