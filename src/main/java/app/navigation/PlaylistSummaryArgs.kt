/*
 * Carries the three navigation arguments of the playlist summary screen and rebuilds them from a
 * Bundle. fromBundle reads each value under a fixed key; the storage id and the flag are required,
 * while the profile id falls back to an empty string. equals, hashCode and toString cover all
 * three fields, so two instances with the same values compare equal.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

class PlaylistSummaryArgs(
    val playlistStorageId: Int,
    val showAssign: Boolean,
    val preselectedProfileId: String
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is PlaylistSummaryArgs) return false

        if (playlistStorageId != other.playlistStorageId) return false
        if (showAssign != other.showAssign) return false
        if (preselectedProfileId != other.preselectedProfileId) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash; with id 5 and showAssign true
        // (Boolean hash 1231), the part before the profile id is (5*31+1231)*31 = 42966.
        return (playlistStorageId.hashCode() * 31 + showAssign.hashCode()) * 31 + preselectedProfileId.hashCode()
    }

    override fun toString(): String {
        return "GraphPlaylistSummaryArgs(" +
                "playlistStorageId=$playlistStorageId, " +
                "showAssign=$showAssign, " +
                "preselectedProfileId=$preselectedProfileId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaylistSummaryArgs {

            // Set before any read so the Bundle unparcels its contents with this class's loader.
            bundle.classLoader = PlaylistSummaryArgs::class.java.classLoader
            val __playlistStorageId: Int
            if (bundle.containsKey("playlist_storage_id")) {
                __playlistStorageId = bundle.getInt("playlist_storage_id")
            } else {
                throw IllegalArgumentException("Required argument \"playlist_storage_id\" is missing and does not have an android:defaultValue")
            }
            val __showAssign: Boolean
            if (bundle.containsKey("show_assign")) {
                __showAssign = bundle.getBoolean("show_assign")
            } else {
                throw IllegalArgumentException("Required argument \"show_assign\" is missing and does not have an android:defaultValue")
            }
            val __preselectedProfileId: String
            if (bundle.containsKey("preselected_profile_id")) {
                // A key that is present but holds null is an error, unlike a missing key, which
                // yields an empty string below.
                __preselectedProfileId = bundle.getString("preselected_profile_id")
                    ?: throw IllegalArgumentException("Argument \"preselected_profile_id\" is marked as non-null but was passed a null value.")
            } else {
                __preselectedProfileId = ""
            }
            return PlaylistSummaryArgs(__playlistStorageId, __showAssign, __preselectedProfileId)
        }
    }
}
