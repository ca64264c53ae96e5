package app.navigation2

/**
 * Singleton destination.
 */
object LibraryDestination : ReadAloudEvent()
