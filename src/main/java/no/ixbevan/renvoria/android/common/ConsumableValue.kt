package no.ixbevan.renvoria.android.common

/**
 * Pairs a value with a flag recording whether it has already been handled.
 */
data class ConsumableValue(
    val data: Any?,
    val consumed: Boolean = false
)
