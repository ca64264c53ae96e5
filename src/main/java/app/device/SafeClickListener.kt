/*
 * Drops clicks that come within debounceMillis of the last accepted one, timed with
 * elapsedRealtime. lastClickTime lives in the companion, so an accepted click on any view blocks
 * clicks on every other SafeClickListener for that window.
 */
package app.device

import android.os.SystemClock
import android.view.View

class SafeClickListener(
        private var debounceMillis: Int = 500,
        private val onSafeClick: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceMillis) {
            return
        } else {
            lastClickTime = SystemClock.elapsedRealtime()
        }
        onSafeClick(v)
    }

    companion object {
        // Shared by all instances
        private var lastClickTime: Long = 0
    }
}
