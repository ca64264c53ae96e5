package app.coroutines.internal

/**
 * Thrown when the handler for an element that could not be delivered fails; [cause] is what it threw.
 */
internal class UndeliveredElementException(message: String, cause: Throwable) : RuntimeException(message, cause)
