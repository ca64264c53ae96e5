/*
 * Returns the given ID string unchanged.
 */
package app.api

fun passThrough(id: String): String = id
