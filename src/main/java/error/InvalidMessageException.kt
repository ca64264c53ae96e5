/*
 * Internal exception type that carries only a message string and no cause.
 */
package error

internal class InvalidMessageException(message: String) : Exception(message)
