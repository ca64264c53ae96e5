package extensions

/**
 * The number as an Int, or null when there is none.
 */
fun Number?.toIntOrNull(): Int? = this?.toInt()
