/*
 * Gson model pairing a notification with its enrichment. It adds derived checks: whether the
 * notification is more than two weeks old, whether its type is local, and which action's URL to
 * use.
 */
package no.ixbevan.renvoria.android.notifications.center.model

import androidx.annotation.Keep
import app.notifications.NotificationType
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
data class NotificationDto(
    @SerializedName("notification")
    val notification: NotificationBase?,
    @SerializedName("enrichment")
    val enrichment: NotificationEnrichment?
) {

    companion object {
        /**
         * 2 × 7 × 24 × 60 × 60 × 1000 = 1,209,600,000 ms.
         */
        private const val EARLIER_NOTIFICATION_TIME_THRESHOLD = 2 * 7 * 24 * 60 * 60 * 1000L // 2 week
    }

    val isEarlierNotification: Boolean
        get() {
            // The timestamp is scaled from seconds to milliseconds; a missing timestamp becomes 0,
            // which always counts as earlier.
            val notificationTimestampInMillis = (notification?.timestamp ?: 0) * 1000
            return notificationTimestampInMillis < (System.currentTimeMillis() - EARLIER_NOTIFICATION_TIME_THRESHOLD)
        }

    val isLocalNotification: Boolean
        get() = notification?.type == NotificationType.LOCAL_NOTIFICATION

    // Prioritize finding a default action that includes a URL
    // Otherwise, returns any actions that have a URL
    // Otherwise, returns null
    fun actionWithUrl(): NotificationAction? {
        val actions = enrichment?.action
        // The type match ignores case, so "Default" also matches, but a default action with a null
        // or empty URL is skipped.
        var bestAction = actions?.firstOrNull {
            it.type?.lowercase(Locale.ROOT) == "default" && !it.url.isNullOrEmpty()
        }
        if (bestAction == null) {
            bestAction = actions?.firstOrNull {
                !it.url.isNullOrEmpty()
            }
        }

        return bestAction
    }
}
