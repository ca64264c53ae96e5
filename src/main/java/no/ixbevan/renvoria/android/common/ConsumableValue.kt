/*
 * Holds a value and a consumed flag; neither changes after construction.
 */
package no.ixbevan.renvoria.android.common

data class ConsumableValue<T>(
    val data: T,
    val consumed: Boolean = false
) {
    fun peekContent(): T = data

    fun isConsumed(): Boolean = consumed
}
