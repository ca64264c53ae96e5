package fonts

/**
 * The weights the app's text is drawn in.
 */
enum class FontWeight {
    NORMAL,
    BOLD,
    BLACK,
}
