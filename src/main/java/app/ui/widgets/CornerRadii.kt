package app.ui.widgets

/**
 * The four corner sizes of a background shape, in pixels.
 */
data class CornerRadii(
    val topLeft: Float,
    val topRight: Float,
    val bottomLeft: Float,
    val bottomRight: Float,
)
