package jalrarel

/**
 * State of the AI creator's query field: the filter toggles and caret that
 * SmartCreatorSearchViewModel keeps, and the expanded, enabled, length-limit and counter flags
 * that ZendaRioBottomSheet renders. Immutable; change it with copy().
 */
data class ZendaRioQueryState(
    val isFilterEnabled: Boolean,
    val isFilterOpen: Boolean,
    val isCleared: Boolean,
    val caretPosition: Int,
    val expanded: Boolean,
    val enabled: Boolean,
    val maxLength: Int,
    val counterVisible: Boolean
) {
    companion object {
        /**
         * An empty, enabled and collapsed field with the filter off; the length limit is
         * AiQueryState's default.
         */
        fun initial() = ZendaRioQueryState(
            isFilterEnabled = false,
            isFilterOpen = false,
            isCleared = false,
            caretPosition = 0,
            expanded = false,
            enabled = true,
            maxLength = AiQueryState.getDefault().maxLength,
            counterVisible = false
        )
    }
}
