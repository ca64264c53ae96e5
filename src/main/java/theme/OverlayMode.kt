package theme

/**
 * How strongly the game's theme overlay dims a background image (ResultsFragment); DARK is the only mode used.
 */
enum class OverlayMode(val alpha: Float) {
    DARK(0.6f),
}
