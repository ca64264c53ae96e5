package no.ixbevan.renvoria.android.notifications.center.model

import androidx.annotation.Keep
import oe.SerializedName

/**
 * All fields are non-null, so both id and state must be set.
 */
@Keep
data class NotificationStateChangeModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("state")
    val state: String
)
