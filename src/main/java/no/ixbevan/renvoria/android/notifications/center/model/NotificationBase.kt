/*
 * Gson model for the core notification record. Its timestamp is read as seconds by
 * NotificationDto. state is the only var, so it can be changed on an existing instance.
 */
package no.ixbevan.renvoria.android.notifications.center.model

import androidx.annotation.Keep
import app.notifications.NotificationState
import app.notifications.NotificationType
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationBase(
    @SerializedName("id")
    val id: String?,
    @SerializedName("timestamp")
    val timestamp: Long?,
    @SerializedName("type")
    val type: NotificationType?,
    @SerializedName("state")
    var state: NotificationState?,
    @SerializedName("attributes")
    val attributes: NotificationAttributes?
)
