/*
 * Models a playlist's stage. A draft carries no data, published holds a course id, and instance
 * adds ids, assigned profiles and a completed count.
 */
package playlist

import app.crashreporting.CrashReporter

sealed class PlaylistState {
    // A draft has no course yet, so an empty id is returned
    val courseIdOrEmpty: String
        get() = when (this) {
            // Draft is matched by equality because it is an object. Each read in this state also
            // sends a crash-reporter message.
            Draft -> {
                CrashReporter.captureMessage("Requesting course id from Draft")
                ""
            }
            is Instance -> courseId
            is Published -> courseId
        }

    object Draft: PlaylistState()
    data class Published(val courseId: String): PlaylistState()
    data class Instance(
        val courseId: String,
        val instanceId: String,
        val assignedProfileId: String,
        val allAssignedProfilesIds: List<String>,
        val completedKahoots: Int
    ): PlaylistState()
}
