/*
 * Runtime exception that requires a non-null message string at construction.
 */
package app.errors

class MessageException(override val message: String) : RuntimeException(message)
