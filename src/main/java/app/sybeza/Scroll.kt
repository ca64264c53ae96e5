/*
 * Scroll action carrying the query it refers to, which may be null.
 */
package app.sybeza

data class Scroll(val currentQuery: String?) : Action()
