/*
 * Rebuilds the typed navigation arguments from a Bundle by reading the Boolean under
 * "show_message". There is no default, so every caller must supply that key.
 */
package app.playlist.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

data class ConfirmDeletePlaylistDialogFragmentArgs(
    val showMessage: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmDeletePlaylistDialogFragmentArgs {
            bundle.classLoader = ConfirmDeletePlaylistDialogFragmentArgs::class.java.classLoader
            val __showMessage : Boolean
            // This check is needed because getBoolean returns false for a missing key, which would
            // hide the omission.
            if (bundle.containsKey("show_message")) {
                __showMessage = bundle.getBoolean("show_message")
            } else {
                throw IllegalArgumentException("Required argument \"show_message\" is missing and does not have an android:defaultValue")
            }
            return ConfirmDeletePlaylistDialogFragmentArgs(__showMessage)
        }
    }
}
