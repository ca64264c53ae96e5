/*
 * Groups user event items under one timestamp, and the factory builds a batch that holds a single
 * item.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

@Keep
class UserEvent(
    var time: Long,
    var events: List<UserEventItem>,
) {
    companion object {
        @JvmOverloads
        fun createUserEventWithItem(
            eventType: String,
            time: Long = System.currentTimeMillis(),
        ): UserEvent =
            UserEvent(
                time,
                listOf(UserEventItem(eventType, time)),
            )
    }
}
