package app.util

object InputUtils {
    /** Keeps only the digits of the typed text, the form a numeric field stores. */
    fun sanitize(text: String): String = text.filter { it.isDigit() }
}
