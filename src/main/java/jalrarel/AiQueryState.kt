/*
 * Holds the immutable state of the query input; changes are made by calling copy() on the shared
 * default instance.
 */
package jalrarel

data class AiQueryState(
    val isFocused: Boolean,
    val isExpanded: Boolean,
    val maxLength: Int,
    val wasTextPasted: Boolean
) {
    companion object {
        private val DEFAULT = AiQueryState(
            isFocused = false,
            isExpanded = false,
            maxLength = 300000,
            wasTextPasted = false
        )

        fun getDefault() = DEFAULT
    }
}
