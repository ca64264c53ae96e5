package events

import android.os.SystemClock

/**
 * Runs a click's action unless the previous click through the same handler came less than
 * 500 ms before, so a double tap acts once.
 */
interface ClickEventHandler {
    fun handle(event: () -> Unit)

    companion object
}

fun ClickEventHandler.Companion.create(): ClickEventHandler = DebouncedClickEventHandler()

private class DebouncedClickEventHandler(private val debounceMillis: Long = 500) : ClickEventHandler {
    private var lastClickTime = 0L

    override fun handle(event: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < debounceMillis) return
        lastClickTime = now
        event()
    }
}
