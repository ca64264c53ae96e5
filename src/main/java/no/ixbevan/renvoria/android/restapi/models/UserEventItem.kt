/*
 * One event entry; eventType is read and written under the JSON key event_type.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
@Keep
class UserEventItem(
    @SerializedName(value = "event_type") var eventType: String,
    var time: Long,
)
