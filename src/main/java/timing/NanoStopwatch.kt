package timing

import java.util.concurrent.TimeUnit

/**
 * A Stopwatch on System.nanoTime; stop before any start returns 0.
 */
class NanoStopwatch : Stopwatch {
    private var startNanos = 0L
    private var running = false

    override fun start() {
        startNanos = System.nanoTime()
        running = true
    }

    override fun stop(): Long {
        if (!running) return 0L
        running = false
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos)
    }
}
