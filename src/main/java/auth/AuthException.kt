/*
 * Exception type for authentication failures that carries only a message.
 */
package auth

class AuthException(message: String): Exception(message)
