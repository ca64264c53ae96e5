/*
 * Analytics event body holding a user id, an event type and an optional properties map.
 */
package no.ixbevan.renvoria.android.restapi.models

import androidx.annotation.Keep

@Keep
class AnalyticsUserEventModel(
    var user_id: String,
    var event_type: String,
    var event_properties: Map<String, Any>?
)
