/*
 * Keeps the most recent top and bottom system-bar insets as global state, which each update call
 * overwrites.
 */
package app.insets

import androidx.core.view.WindowInsetsCompat
import app.android.bottomSystemBarsInset
import app.android.topSystemBarsInset

object InsetsHelper {
    var bottomInset: Int = 0
        private set

    var topInset: Int = 0
        private set

    fun update(inset: WindowInsetsCompat) {
        bottomInset = inset.bottomSystemBarsInset
        topInset = inset.topSystemBarsInset
    }
}
