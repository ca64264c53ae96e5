/*
 * Holds a nullable count, cursor string and NotificationDto list, read from JSON keys count,
 * cursor and data.
 */
package no.ixbevan.renvoria.android.notifications.center.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class NotificationWrapperDto(
    @SerializedName("count")
    val count: Long?,
    @SerializedName("cursor")
    val cursor: String?,
    @SerializedName("data")
    val data: List<NotificationDto>?
)
