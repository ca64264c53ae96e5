package app.device

import java.util.Timer
import java.util.TimerTask

class PeriodicTimer(private val periodMillis: Long) {

    private var timer: Timer? = null

    fun stop() {
        timer?.let {
            it.cancel()
            it.purge()
        }
    }

    fun start(tick: () -> Unit) {
        // Each start cancels any earlier timer, then makes a new one that is kept for stop to cancel.
        stop()
        val timer = Timer()
        this.timer = timer
        // The first tick runs at once on the timer thread, not the caller's thread.
        timer.scheduleAtFixedRate(TickTask(tick), 0, periodMillis)
    }

    private class TickTask(private val tick: () -> Unit) : TimerTask() {
        override fun run() {
            tick.invoke()
        }
    }
}
