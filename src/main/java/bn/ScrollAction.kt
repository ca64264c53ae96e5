package bn

/**
 * The results of currentQuery were scrolled.
 */
data class ScrollAction(val currentQuery: String) : ImagePickerCommand()
