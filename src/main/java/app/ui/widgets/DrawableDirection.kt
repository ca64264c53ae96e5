package app.ui.widgets

/**
 * Which side of a text a compound drawable goes on; NONE for no drawable.
 */
enum class DrawableDirection {
    NONE,
    START,
    TOP,
    END,
    BOTTOM,
}
