/*
 * Builds a Material Snackbar on a target view with an optional background colour, and exposes it
 * with show and dismiss.
 */
package no.ixbevan.renvoria.android.ui.components

import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.Snackbar
import app.android.getContextColor

class SnackbarWrapper private constructor(val snackbar: Snackbar) {

    fun show() {
        snackbar.show()
    }

    fun dismiss() {
        snackbar.dismiss()
    }

    companion object {
        /**
         * Lets Java callers use SnackbarWrapper.create without the Companion qualifier.
         */
        @JvmStatic
        fun create(targetView: View, text: CharSequence, duration: Int = 3000, color: Int? = null): SnackbarWrapper {
            // Snackbar.make treats a positive duration as milliseconds, so the default shows for
            // three seconds.
            val snackbar = Snackbar.make(targetView, text, duration)
            color?.let {
                // The colour goes through getContextColor before use, and text turns white only
                // when a colour is given.
                snackbar.view.setBackgroundColor(snackbar.view.getContextColor(it))
                snackbar.setTextColor(Color.WHITE)
            }
            return SnackbarWrapper(snackbar)
        }
    }
}
