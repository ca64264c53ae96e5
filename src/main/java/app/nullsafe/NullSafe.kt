package app.nullsafe

/**
 * A null list reads as an empty one.
 */
fun <T> List<T>?.makeNullSafe(): List<T> = this ?: emptyList()
