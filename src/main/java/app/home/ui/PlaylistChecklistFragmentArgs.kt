/*
 * Rebuilds the two boolean flags for the playlist checklist screen from a navigation argument
 * Bundle, under the same keys the playlist edition directions write.
 */
package app.home.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlaylistChecklistFragmentArgs(
    val showAddTitle: Boolean,
    val showAddKahoots: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaylistChecklistFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = PlaylistChecklistFragmentArgs::class.java.classLoader
            return PlaylistChecklistFragmentArgs(
                    if (bundle.containsKey("show_add_title")) {
                        val showAddTitle: Boolean = bundle.getBoolean("show_add_title")
                        showAddTitle
                    } else {
                        throw IllegalArgumentException("Required argument \"show_add_title\" is missing and does not have an android:defaultValue")
                    },
                    if (bundle.containsKey("show_add_kahoots")) {
                        val showAddKahoots: Boolean = bundle.getBoolean("show_add_kahoots")
                        showAddKahoots
                    } else {
                        throw IllegalArgumentException("Required argument \"show_add_kahoots\" is missing and does not have an android:defaultValue")
                    }
            )
        }
    }
}
