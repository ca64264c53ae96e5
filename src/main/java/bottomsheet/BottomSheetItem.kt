package bottomsheet

/**
 * One row of a BottomSheetChooser: its title, and the handler that a tap on it runs.
 */
open class BottomSheetItem(val title: String, val handler: () -> Unit) {

    companion object {
        @JvmStatic
        fun create(title: String, handler: () -> Unit) = BottomSheetItem(title, handler)
    }
}
