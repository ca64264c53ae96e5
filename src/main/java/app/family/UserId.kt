/*
 * Wraps a String user id in an inline class and keeps the raw value private.
 */
package app.family

@JvmInline
value class UserId(private val value: String)
