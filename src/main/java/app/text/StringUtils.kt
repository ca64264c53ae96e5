package app.text

/**
 * Null-safe string checks for Java and Kotlin callers; blank means empty or only whitespace.
 */
object StringUtils {
    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()

    @JvmStatic
    fun isNullOrEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()

    @JvmStatic
    fun isBlank(value: CharSequence?): Boolean = value.isNullOrBlank()

    @JvmStatic
    fun isNullOrBlank(value: CharSequence?): Boolean = value.isNullOrBlank()

    @JvmStatic
    fun isNotBlank(value: CharSequence?): Boolean = !value.isNullOrBlank()

    /** True for a non-empty string of digits only. */
    @JvmStatic
    fun isNumeric(value: CharSequence?): Boolean = !value.isNullOrEmpty() && value.all { it.isDigit() }
}
