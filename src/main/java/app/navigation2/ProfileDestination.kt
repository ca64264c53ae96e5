package app.navigation2

/**
 * Singleton destination; identity comparison is reliable.
 */
object ProfileDestination : ReadAloudEvent()
