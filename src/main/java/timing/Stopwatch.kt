package timing

/**
 * Measures the time between start and stop; stop returns the milliseconds elapsed since start.
 */
interface Stopwatch {
    fun start()
    fun stop(): Long
}
