package buttons

/** The sizes of a RenvoriaButton: its height in dp and its text size in sp. */
enum class ButtonSize(val height: Int, val textSize: Float) {
    SMALL(32, 14f),
    MEDIUM(40, 16f),
    LARGE(48, 18f),
}
