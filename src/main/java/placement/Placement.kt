/*
 * Closed set of four placement choices, each a singleton object.
 */
package placement

sealed class Placement {
    object Start : Placement()
    object End : Placement()
    object Center : Placement()
    object Stretch : Placement()
}
