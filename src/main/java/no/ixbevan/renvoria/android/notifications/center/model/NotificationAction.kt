/*
 * Gson model for one notification action: an optional URL and its type string.
 */
package no.ixbevan.renvoria.android.notifications.center.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationAction(
    @SerializedName("url")
    val url: String?,
    @SerializedName("type")
    val type: String?
)
