/*
 * Assembles a platform Notification from values set through chained setters, each of which returns
 * the same builder via apply. build() first creates a high-importance notification channel if the
 * system has none with this id. It then maps the stored title, text, large icon and tap intent
 * onto NotificationCompat.
 */
package app.alarm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.renvoria.kids.R
import java.util.Random

data class NotificationBuilder(private val context: Context) {

    private var channelId: String? = null
    private var channelName: String? = null
    private var title: String? = null
    private var contentText: String? = null
    private var largeIcon: Bitmap? = null
    private var notificationId = Random().nextInt()
    private var contentIntent: PendingIntent? = null

    fun setChannelId(value: String) = apply { channelId = value }

    fun setChannelName(value: String) = apply { channelName = value }

    fun setTitle(value: String) = apply { title = value }

    fun setContentText(value: String) = apply { contentText = value }

    fun setLargeIcon(value: Bitmap?) = apply { largeIcon = value }

    fun setNotificationId(value: Int) = apply { notificationId = value }

    fun setContentIntent(value: PendingIntent) = apply { contentIntent = value }

    fun build(): Notification {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // A channel is created only when none exists; an existing channel's settings are left as
        // they are.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            channel.enableLights(true)
            channel.setShowBadge(true)
            channel.lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(channel)
        }

        // setChannelId must be called before build; otherwise the id is null and the build fails.
        val notificationBuilder = NotificationCompat.Builder(context, channelId!!)
            .setContentTitle(title)
            .setContentText(contentText)
            .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
            .setSmallIcon(R.drawable.renvoria_logo)
            .setContentIntent(contentIntent)
            .setDefaults(2 + 1)
            .setAutoCancel(true)
            .setLargeIcon(largeIcon)

        return notificationBuilder.build()
    }
}
