/*
 * Plain exception subclass that carries only a message string.
 */
package errors

class ValidationException(message: String) : Exception(message)
