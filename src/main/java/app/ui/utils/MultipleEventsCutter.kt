package app.ui.utils

import android.os.SystemClock

/** Passes an event on only when the last one it passed on is at least 300 ms old, so a double tap acts once. */
class MultipleEventsCutter private constructor() {
    private var lastEventTimeMs = 0L

    fun processEvent(event: () -> Unit) {
        val now = SystemClock.uptimeMillis()
        if (now - lastEventTimeMs >= MIN_INTERVAL_MS) {
            lastEventTimeMs = now
            event()
        }
    }

    companion object {
        private const val MIN_INTERVAL_MS = 300L

        fun get() = MultipleEventsCutter()
    }
}
