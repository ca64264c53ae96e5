/*
 * Pairs a notification id with a state string under the JSON keys id and state.
 */
package no.ixbevan.renvoria.android.notifications.center.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
data class NotificationStateChangeModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("state")
    val state: String
)
