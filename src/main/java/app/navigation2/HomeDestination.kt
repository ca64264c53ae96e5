/*
 * One shared instance, so every reference to it is the same object.
 */
package app.navigation2

object HomeDestination : ReadAloudEvent()
