/*
 * Logs one profile-switch analytics event, packing the position, the number of profiles on the
 * device and the profile kind into a three-entry map.
 */
package app.kids

import no.ixbevan.renvoria.android.analytics.Analytics
import java.util.HashMap

object KidsProfileAnalytics {

    fun trackSwitchProfile(
        analytics: Analytics,
        position: String,
        totalProfilesOnDevice: Int,
        isChild: Boolean
    ) {
        analytics.renvoriaEvent(
            Analytics.EventType.KIDS_SWITCH_PROFILE,
            HashMap<String, Any?>(3).apply {
                put("position", position)
                put("profile_count", totalProfilesOnDevice)
                // Any false isChild is reported as "Adult"; no third value exists.
                put("profile_type", if (isChild) "Child" else "Adult")
            }
        )
    }

}
